/*
 * Builds a file browser over the schematic directory and loads the schematic the user clicks. init
 * rebuilds the static entry list from the current directory: a parent link first, then subfolders,
 * then .schematic files. It turns each entry into a clickable label inside one vertical scroll
 * component. Clicking a folder moves the static currentDirectory and calls init again, while
 * clicking a file starts loading in the background and closes the screen. Because currentDirectory
 * is static, the browser reopens in the folder visited last.
 */
package LORVANIA;

import com.github.galroren.schematica.Schematica;
import com.github.galroren.schematica.client.gui.load.GuiSchematicEntry;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.world.schematic.SchematicUtil;
import com.valdelin.valdelin.util.Vec4f;

import gui.CustomGui;
import gui.annotations.OrbitCustomUI;
import gui.components.Component;
import gui.components.LabelComponent;
import gui.components.VerticalScroll;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;
import gui.util.Vec2f;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;

@OrbitCustomUI(name = "tempschemgui")
public class SchemGui extends CustomGui
{
    /**
     * Top-level components handed to the framework; init clears it before rebuilding, so repeated
     * calls do not stack duplicate scrolls.
     */
    LinkedList<Component> componentList = new LinkedList<>();

    @Override
    protected LinkedList<Component>[] getComponents()
    {
        return getComponentsLists(componentList);
    }

    /**
     * Packs the given lists into the array that getComponents returns through varargs; here it
     * always holds only componentList.
     */
    private LinkedList<Component>[] getComponentsLists(LinkedList<Component>... linkedLists)
    {
        return linkedLists;
    }

    @Override
    protected void init()
    {
        componentList.clear();

        Vec2f center = getCenter();
        // The box is placed at half the center and is as wide and tall as the center; a center of
        // (400, 300) gives position (200, 150) and size 400 by 300.
        float x = center.x / 2f;
        float y = center.y / 2f;

        float wid = center.x;
        float height = center.y;

        GuiRegion boxRegion = new GuiRegion(x, y, wid, height);
        // The scroll bar region is the box region moved right by its width plus 4 and narrowed to
        // width 1; the box region itself is passed as the area it scrolls.
        GuiRegion scrollRegion = boxRegion.offset(wid + 4, 0);
        scrollRegion.width = 1;

        VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(0, 0, 0, 1), new Vec4f(0, 0, 0, 1), boxRegion);
        componentList.add(scroll);

        // The entry list is static and shared, so it must be emptied here, or each reopen or
        // folder change would append to the old entries.
        schematicFiles.clear();

        // Suppress and handle the exception
        try
        {
            // Canonical paths are compared so that a path reached through ".." still matches the
            // root, and the parent entry appears only below the root. If resolving a path throws,
            // the error is printed and the listing continues without a parent entry.
            if (!currentDirectory.getCanonicalPath().equals(ConfigurationHandler.schematicDirectory.getCanonicalPath()))
            {
                schematicFiles.add(new GuiSchematicEntry("..", Items.lava_bucket, 0, true));
            }
        }
        catch (Throwable err)
        {
            err.printStackTrace();
        }

        final File[] folders = currentDirectory.listFiles(File::isDirectory);
        // listFiles returns null when the directory cannot be read; in that case no folder entries
        // are added.
        if (folders == null)
        {
            System.out.println("Schematic List Directories returned new.");
        }
        else
        {
            for (final File folder : folders)
            {
                if (folder != null)
                {
                    final File[] folderFiles = folder.listFiles(pathname -> pathname.getName().endsWith(".schematic"));
                    // The icon shows whether the folder directly holds .schematic files: a water
                    // bucket if it does, an empty bucket if it holds none or cannot be read.
                    // Nested folders are not searched.
                    final Item item = (folderFiles == null || folderFiles.length == 0) ? Items.bucket : Items.water_bucket;

                    schematicFiles.add(new GuiSchematicEntry(folder.getName(), item, 0, true));
                }
            }
        }

        final File[] schemfiles = currentDirectory.listFiles(pathname -> pathname.getName().endsWith(".schematic"));
        // A placeholder keeps the list non-empty, and loadSchematic ignores clicks on it by its
        // name.
        if (schemfiles == null || schemfiles.length == 0)
        {
            schematicFiles.add(new GuiSchematicEntry("No Schematics", Blocks.dirt, 0, false));
        }
        else
        {
            for (final File schematicFile : schemfiles)
            {
                // Suppress and handle the exception
                try
                {
                    // A file whose icon cannot be read is printed and left out, and the rest are
                    // still listed.
                    schematicFiles.add(new GuiSchematicEntry(schematicFile.getName(), SchematicUtil.getIconFromFile(schematicFile), false));
                }
                catch (Throwable err)
                {
                    err.printStackTrace();
                }
            }
        }

        // Labels start 50 below the box top, are 30 tall and are spaced 50 apart, so the third
        // entry sits at the box top plus 150.
        y+=50;

        for (GuiSchematicEntry schematicFile : schematicFiles)
        {
            GuiRegion gr = new GuiRegion(x, y, wid, 30);
            LabelComponent labelComponent = new LabelComponent(gr, schematicFile.getName())
                    .setFontAndSize(GuiFont.ROBOTO, 30)
                    .setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER);
            labelComponent.addListener(new ClickEventListener(component -> {
                // The listener returns true only after a valid click has been acted on.
                if (MouseWrapper.validClick(component))
                {
                    loadSchematic(schematicFile);
                    return true;
                }
                return false;
            }));

            scroll.addChildren(labelComponent);

            y+= 50;
            System.out.println("added");
        }
    }

    /**
     * Static, so the folder browsed last is kept for the next time the screen opens.
     */
    private static File currentDirectory = ConfigurationHandler.schematicDirectory;

    private static File lastDir = ConfigurationHandler.schematicDirectory;

    private static final List<GuiSchematicEntry> schematicFiles = new LinkedList<>();

    /**
     * A folder entry (".." included) opens that folder in the list. Loading a file runs on its own
     * thread, and the screen closes without waiting for it to finish.
     */
    private void loadSchematic(final GuiSchematicEntry schematicEntry)
    {
        if (schematicEntry.getName().equals("No Schematics"))
        {
            return;
        }

        try
        {
            if (schematicEntry.isDirectory())
            {
                // The canonical form collapses "..", which keeps the root comparison in init
                // working; init then rebuilds the list in place.
                currentDirectory = new File(currentDirectory, schematicEntry.getName()).getCanonicalFile();
                init();
                return;
            }

            // The thread reads currentDirectory when it runs, not at the moment of the click.
            new Thread(() -> {
                try
                {
                    Schematica.proxy.loadSchematic(null, currentDirectory, schematicEntry.getName());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Thread.yield();
            }).start();

            mc.displayGuiScreen(null);
        }
        catch (final Exception ex)
        {
            System.out.println("Failed to load the " + schematicEntry.getName() + " schematic!");
            ex.printStackTrace();
        }
    }
}
