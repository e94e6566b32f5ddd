/*
 * Page that builds no elements and offers no search callback, since getCallBack returns null.
 */
package teltevex.pages;

import teltevex.Page;

import java.util.function.Consumer;

public class CosmeticsPage extends Page {

    @Override
    protected void initElements() {

    }

    @Override
    public Consumer<String> getCallBack() {
        return null;
    }
}
