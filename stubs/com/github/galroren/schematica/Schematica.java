// Stand-in for the schematic classes the tree imports but does not hold; plain, enough for the client to run.
package com.github.galroren.schematica;

import com.github.galroren.schematica.proxy.ClientProxy;

public class Schematica {
    public static ClientProxy proxy = new ClientProxy();
}
