package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelin.orbitloader.OrbitLoader;
import com.valdelin.valdelin.ClientHarness;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.cosmetics.CosmeticType;

import gui.components.AreaComponent;
import gui.components.Component;
import gui.components.LabelComponent;
import gui.components.Texture;
import gui.listener.ClickEventListener;
import gui.pages.GuiPageCosmetics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

/** The page's layout rules, rebuilt by resetCosmeticsPage from the catalogue the server sent. */
public class CosmeticsPageRulesTest {

    @Test
    public void cosmeticsFillRowsOfThreeLastFirstAndDisabledTypesShowOnlyInDevEnvironment() throws Exception {
        ClientHarness.start(false);
        // Four cloaks fill one full row plus one lone entry. Two wings fill one short row.
        JsonObject catalogue = JsonParser.parseString("{\"CLOAK\": [\"a\", \"b\", \"c\", \"d\"], \"WINGS\": [\"w\", \"x\"]}").getAsJsonObject();
        // Posted on the bus as if the socket had delivered the catalogue.
        MinecraftForge.EVENT_BUS.post(new SocketMessageEvent("getAllCosmetics", catalogue));
        GuiPageCosmetics page = new GuiPageCosmetics();
        GuiPageCosmetics.resetCosmeticsPage();
        // One row per enabled cosmetic type.
        assertEquals(4, rows(page).size());

        // Last entry first, three to a row; a lone last one is centred on the next row
        List<LabelComponent> cloaks = labels(page);
        // Labels are the upper-cased IDs wrapped in tabs, last catalogue entry first.
        assertEquals(Arrays.asList("\tD\t", "\tC\t", "\tB\t", "\tA\t"), cloaks.stream().map(l -> l.text).collect(Collectors.toList()));
        // left is the row's start; the first label sits 15 in from it.
        float left = cloaks.get(0).region.x - 15, top = cloaks.get(0).region.y;
        // Width 216 with a 230.4 step, for example 15 + 230.4 = 245.4. The fourth label drops 44
        // down to 244.8, near the middle slot.
        float[][] expected = {{15, 0, 216}, {245.4f, 0, 216}, {475.8f, 0, 216}, {244.8f, 44, 216}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], cloaks.get(i).region.x - left, 0.01);
            assertEquals(expected[i][1], cloaks.get(i).region.y - top, 0.01);
            assertEquals(expected[i][2], cloaks.get(i).region.width, 0.01);
        }
        // Two on a row of their own are half as wide again
        GuiPageCosmetics.selectedCosmeticType = CosmeticType.WINGS;
        // 324 = 216 × 1.5, and 15 + 324 + 14.4 = 353.4. Rounded to one decimal to avoid float
        // noise.
        assertEquals(Arrays.asList(15f, 353.4f), labels(page).stream().map(l -> Math.round((l.region.x - left) * 10) / 10f).collect(Collectors.toList()));
        assertEquals(324, labels(page).get(0).region.width, 0.01);

        // In the dev environment Ears and Emotes follow, greyed and not clickable
        OrbitLoader.devEnvironment = true;
        GuiPageCosmetics.resetCosmeticsPage();
        List<AreaComponent> rows = rows(page);
        // The four enabled types plus Ears and Emotes.
        assertEquals(6, rows.size());
        for (int i = 0; i < 6; i++) {
            Texture icon = (Texture) rows.get(i).children.get(0);
            // Only the first four rows take clicks. The disabled ones have their icon drawn at
            // half alpha.
            assertEquals(i < 4, !rows.get(i).getListeners(ClickEventListener.class).isEmpty());
            assertEquals(i < 4 ? 1 : 0.5f, icon.color.w, 0);
        }
        // The extra rows stack without overlapping.
        assertTrue(rows.get(5).region.getTop() > rows.get(4).region.getBottom());
    }

    /** The category rows: the areas that hold an icon. */
    private static List<AreaComponent> rows(GuiPageCosmetics page) {
        // A category row is an area whose first child is a Texture.
        return page.getComponents().stream().filter(c -> c instanceof AreaComponent && !c.children.isEmpty() && c.children.get(0) instanceof Texture)
                .map(AreaComponent.class::cast).collect(Collectors.toList());
    }

    /** The selected type's cosmetic labels (the title has no tabs). */
    private static List<LabelComponent> labels(GuiPageCosmetics page) {
        List<Component> all = new ArrayList<>(page.getComponents());
        // Index loop over a growing list. Appended children are visited too, so every depth is
        // reached, where a for-each would throw ConcurrentModificationException.
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).children);
        }
        // Only cosmetic labels start with a tab.
        return all.stream().filter(c -> c instanceof LabelComponent && ((LabelComponent) c).text.startsWith("\t")).map(LabelComponent.class::cast).collect(Collectors.toList());
    }
}
