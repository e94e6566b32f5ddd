/*
 * Builds the cosmetics selection page. It has a left column of category icons and, for each
 * enabled cosmetic type, a scrollable panel of clickable cosmetic names. init() clears everything
 * and rebuilds it from the cosmetic manager's current lists: first addCategories, then one add
 * method per enabled type, each filling that type's list in componentsMap. getComponents passes
 * the shared category list, plus the list for the static selectedCosmeticType, to
 * getComponentsFromLists, so clicking a category only changes which panel list is handed on.
 * Clicking a cosmetic name sends a selectCosmetic message through the OrbitAPI socket handler.
 */
package gui.pages;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.util.Vec4f;
import com.valdelin.orbitloader.OrbitLoader;

import gui.color.ColorPalette;
import gui.components.AreaComponent;
import gui.components.Component;
import gui.components.LabelComponent;
import gui.components.Texture;
import gui.components.VerticalScroll;
import gui.effects.ScalingEffect;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.HoverEventListener;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;
import gui.util.Vec2f;
import gui.util.Vec2i;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class GuiPageCosmetics implements GuiPage {

	/**
	 * Most recently constructed page. resetCosmeticsPage rebuilds only this one and does nothing
	 * while no page has been constructed.
	 */
	private static GuiPageCosmetics instance;

	/**
	 * Registers the new page as the static instance, replacing any earlier one, without building
	 * components. Until init runs, getComponents finds both lists empty.
	 */
	public GuiPageCosmetics() {
		instance = this;
	}

	/**
	 * Takes the instance lock, which is the lock the synchronized init uses, and then the
	 * componentsMap lock that getComponents holds. A caller of getComponents therefore cannot
	 * interleave with the clearing and refilling. Any code taking both locks should keep this
	 * order: instance first, then componentsMap.
	 */
	public static void resetCosmeticsPage() {
		if(instance == null) return;
		synchronized (instance) {
			synchronized (instance.componentsMap) {
				instance.init();
			}
		}
	}

	private static String search = "";
	Consumer<String> searchCallBack = null;


	/**
	 * Panel components per cosmetic type, filled by the add methods and read by getComponents
	 * while synchronized on this map.
	 */
	final Map<CosmeticType, LinkedList<Component>> componentsMap = new Object2ObjectOpenHashMap<>();
	/**
	 * Left-hand category column, shared by every panel and rebuilt by addCategories on each init.
	 */
	final LinkedList<Component> categoryComponents = new LinkedList<>();

	/**
	 * Static, so the selection survives resetCosmeticsPage and new instances. Only the category
	 * row click listeners change it.
	 */
	public static CosmeticType selectedCosmeticType = CosmeticType.CLOAK;

	/**
	 * If the selected type has no panel (disabled, or init not yet run), computeIfAbsent stores
	 * and returns an empty list, so only the category column is passed on.
	 */
	@Override
	public LinkedList<Component> getComponents() {
		synchronized (componentsMap) {
			return getComponentsFromLists(categoryComponents, componentsMap.computeIfAbsent(selectedCosmeticType, list -> new LinkedList<>()));
		}
	}

	@Override
	public Consumer<String> getSearchCallBack() {
		return searchCallBack;
	}

	@Override
	public synchronized void init() {
		// Each panel list is emptied before the map is cleared, so any list object still
		// referenced elsewhere no longer holds the old components.
		for (LinkedList<Component> value : componentsMap.values()) {
			value.clear();
		}

		for (LinkedList<Component> value : componentsMap.values()) {
			value.clear();
		}

		componentsMap.clear();
		categoryComponents.clear();

		// Categories are built before the panels. They do not depend on the cosmetic lists.
		addCategories();

		// Copied into a new HashMap so the computeIfAbsent defaults below add empty lists to this
		// copy, not to the manager's map. The list values themselves are the manager's own. A type
		// with no entry gets an empty list, which yields a panel holding only its heading and
		// divider.
		final Map<CosmeticType, List<String>> cosmeticMap = new HashMap<>(Manager.getManager(CosmeticManager.class).getCurrentCosmetics());

		// Disabled types get no panel at all. If one is selected, getComponents falls back to an
		// empty list for it.
		if(!CosmeticType.CLOAK.disabled)
			addCloaks(cosmeticMap.computeIfAbsent(CosmeticType.CLOAK, list -> new ArrayList<>()));

		if(!CosmeticType.WINGS.disabled)
			addWings(cosmeticMap.computeIfAbsent(CosmeticType.WINGS, list -> new ArrayList<>()));

		if(!CosmeticType.HEADBAND.disabled)
			addHeadbands(cosmeticMap.computeIfAbsent(CosmeticType.HEADBAND, list -> new ArrayList<>()));

		if(!CosmeticType.NAMETAG.disabled)
			addTags(cosmeticMap.computeIfAbsent(CosmeticType.NAMETAG, list -> new ArrayList<>()));

		if(!CosmeticType.EARS.disabled)
			addEars(cosmeticMap.computeIfAbsent(CosmeticType.EARS, list -> new ArrayList<>()));
	}

	/**
	 * Lays out a column 90 wide and 510 tall, starting 285 left of and 213 above the page centre.
	 * Categories are stacked downward in it, one row each.
	 */
	void addCategories() {
		List<Component> categories = categoryComponents;

		Vec2f center = getCenter();
		GuiRegion area = new GuiRegion(center.x - 285F, center.y - 213F, 90, 510).setShouldRenderDebug(false);
		AreaComponent areaComponent = new AreaComponent(area);
		categories.add(areaComponent);

		float y;
		{
			// First icon sits 20 below the column top.
			y = area.getTop();
			y += 20.0F;
		}

		// The comparator puts enabled types before disabled ones. Stream sorting of an ordered
		// stream is stable, so each group keeps the enum's declaration order.
		for(CosmeticType category : Arrays.stream(CosmeticType.values())
				.sorted((a, b) -> {
					if(a.disabled == b.disabled) return 0;
					if(!a.disabled) return -1;
					else return 1;
				}).collect(Collectors.toList())) {

			// Disabled categories appear only in the development environment, and then below all
			// enabled ones.
			if(category.disabled && !OrbitLoader.devEnvironment) continue;

			Vec2i size = new Vec2i(category.iconWidth, category.iconHeight);

			float x;
			{
				// Centres the icon in the column, then moves it 2 to the right. For example, a
				// 40-wide icon in a column centred at 100 starts at 100 - 20 + 2 = 82.
				x = area.getCenter().x - (size.x / 2.0F);
				x += 2.0F;
			}

			// Odd icon sizes are evened out: an odd width shrinks by 1 and an odd height grows by
			// 1. A 33x27 icon therefore gets a 32x28 region.
			int xOffset = size.x % 2 == 0 ? 0 : -1;
			int yOffset = size.y % 2 == 0 ? 0 : 1;

			// The row spans the full column width and starts 4.5 above the icon. With a height of
			// icon height plus 4.5 (plus the odd-height offset), it ends at the icon's bottom.
			GuiRegion categoryAreaRegion = new GuiRegion(area.getLeft(), y - 4.5f, area.width, size.y + yOffset + 4.5f);
			AreaComponent categoryArea = new AreaComponent(categoryAreaRegion);
			categories.add(categoryArea);

			GuiRegion categoryRegion = new GuiRegion(x, y, size.x + xOffset, size.y + yOffset).setShouldRenderDebug(false);
			Texture texture = new Texture(categoryRegion, category.icon);
			// Disabled icons are drawn at half intensity and half alpha, with no scaling effect or
			// click listener. They can never become selectedCosmeticType.
			if(category.disabled) {
				texture.setColor(0.5F, 0.5F, 0.5F, 0.5F);
			}else{
				texture.addEffect(new ScalingEffect(texture, categoryArea, 5.0F));
				// The listener sits on the row, not the icon, so a click anywhere in the row
				// selects the category. It returns true only when the mouse is over the row.
				categoryArea.addListener(new ClickEventListener((comp) -> {
					if(comp.isMouseOver()) {
						selectedCosmeticType = category;
						return true;
					}
					return false;
				}));
			}

			// The icon becomes a child of its row; only the row itself is added to
			// categoryComponents.
			categoryArea.addChildren(texture);

			{
				// The next icon starts icon height plus 9 lower. With the 4.5 lead-in above each
				// icon, adjacent rows of even height are separated by a 4.5 gap.
				y += size.y;
				y += 9.0F;
			}
		}
	}

	/**
	 * Builds the CLOAK panel. It has a 720x500 box placed 185 left of and 208 above the centre,
	 * which leaves a 10 gap after the category column. An 8-wide scroll track sits 8 to the box's
	 * right, and a VerticalScroll holds the heading, divider and one label per cosmetic. Labels go
	 * three to a row, except that a final row of one or two is laid out separately.
	 */
	void addCloaks(List<String> cosmetics) {
		final CosmeticType cosmeticType = CosmeticType.CLOAK;

		Vec2f center = getCenter();
		final List<Component> panel = componentsMap.computeIfAbsent(cosmeticType, list -> new LinkedList<>());
		final GuiRegion boxRegion = new GuiRegion(center.x - 285F + 100.0f, center.y - 208F, 720, 500);
		AreaComponent boxArea = new AreaComponent(boxRegion);
		panel.add(boxArea);

		// The track has the box's top and full height, so it sits beside the box along its whole
		// length.
		final GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8.0F, boxRegion.y, 8.0F, boxRegion.height);
		AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);
		panel.add(scrollRegionArea);

		float[] blackGray;

		{
			int color = ColorPalette.BLACK_GRAY;

			// Unpacks the ARGB int into RGBA floats between 0 and 1. Masking with 0xFF after each
			// shift drops the sign bits that >> copies in when the alpha byte is 0x80 or higher.
			int a = (0xFF & ((color >> 24)));
			int r = (0xFF & ((color >> 16)));
			int g = (0xFF & ((color >> 8)));
			int b = (0xFF & ((color)));
			blackGray = new float[]{r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F};
		}

		// Only the box, the track area and the scroll go straight into the panel. Every later
		// component becomes a child of the scroll, which is also given the box region.
		final VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]), new Vec4f(1.0F, 1.0F, 1.0F, 1.0F), boxRegion);
		panel.add(scroll);

		float resetX = boxRegion.x + 15.0F;

		float x = boxRegion.x + 15.0F;
		float y = boxRegion.y;
		// Labels wrap once x passes 15 short of the box's right edge, matching the 15 left margin.
		float furthestRight = boxRegion.getRight() - 15.0F;
		float areaWid = boxRegion.width;
		float spacing = 12.0F;

		{
			// The heading is 30 tall and the cursor moves 32. The divider below it adds 12 more,
			// so the first row of labels starts 44 below the box top.
			GuiRegion catNameRegion = new GuiRegion(x, y, areaWid, 30.0F);
			LabelComponent catNameLabel = new LabelComponent(catNameRegion, cosmeticType.getName().toUpperCase())
					.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.TOP)
					.setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 30);
			scroll.addChildren(catNameLabel);
			y += 32.0F;
		}

		{
			final GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20.0F, 1.0F);
			final Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);
			scroll.addChildren(dividerTexture);
			y += spacing;
		}

		// With the 720 box width, selectionWid is 216 and between is 230.4 - 216 = 14.4. Each
		// full-row label therefore advances x by 230.4.
		float selectionWid = areaWid * 0.3F;
		float between = (areaWid * 0.32F) - selectionWid;
		GuiFont font = GuiFont.MONTSERRAT_REGULAR;
		int fontSize = 22;
		int remainingSet = 0;
		boolean setRemain = false;
		// Lists of 0, 1 or 2 go straight to the short-row layout. With 0, the loop never runs and
		// the panel holds only the heading and divider.
		if(cosmetics.size() < 3) {
			setRemain = true;
			remainingSet = cosmetics.size();
		}

		int remaining = cosmetics.size();
		// Walks from the last index down to 0, so names appear in reverse list order.
		for(int i = remaining - 1; i > -1; i--) {
			String cosmetic = cosmetics.get(i);

			LabelComponent labelComponent = null;

			// Wrap is checked before a label is placed. Relative to the box, x runs 15, 245.4,
			// 475.8 and then 706.2, which passes the 705 limit, so each full row holds three
			// labels. A wrap moves down 44. If fewer than three labels remain, short-row mode
			// starts, and because the check needs !setRemain, no later wrap occurs.
			if(x > furthestRight && !setRemain) {
				x = resetX;
				y += spacing;
				y += 32.0F;
				if(remaining < 3) {
					setRemain = true;
					remainingSet = remaining;
				}
			}

			if(setRemain) {
				// A lone label is placed at centerAreaX, which is 360 into the box, minus half the
				// label width and half the gap. Its left edge is 360 - (108 + 7.2) = 244.8, and it
				// ends at 460.8.
				if(remainingSet == 1) {
					float centerAreaX = furthestRight - ((furthestRight - resetX) / 2.0F);
					GuiRegion gr = new GuiRegion(centerAreaX - ((selectionWid / 2.0F) + (between / 2.0F)), y, selectionWid, 30.0F);
					// Display text is padded with tabs and upper-cased, while the click message
					// sends the unmodified cosmetic string.
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);
				}else{
					// Two leftover labels are each 1.5 times as wide (324), and x advances 338.4.
					// They sit at 15 and 353.4 relative to the box and end at 677.4.
					float wid = selectionWid * 1.5F;
					GuiRegion gr = new GuiRegion(x, y, wid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);

					x += between;
					x += wid;
				}
			}else{
				GuiRegion gr = new GuiRegion(x, y, selectionWid, 30.0F);
				labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
						.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
						.setFontAndSize(font, fontSize)
						.setColor(0xFFC8C8C8);

				x += between;
				x += selectionWid;
			}

			if(labelComponent == null) continue;

			scroll.addChildren(labelComponent);
			labelComponent.addEffect(new ScalingEffect(labelComponent, 5.0F));
			// Hover turns the text white, and leaving restores the initial label colour.
			labelComponent.addListener(new HoverEventListener((label) -> ((LabelComponent)label).setColor(0xFFFFFFFF), (label) -> ((LabelComponent)label).setColor(0xFFC8C8C8)));
			// A click counts only when MouseWrapper.validClick accepts it. The message names the
			// type by its enum constant name and the cosmetic by the string captured in this pass;
			// the listener returns true only then.
			labelComponent.addListener(new ClickEventListener((labelCompo) -> {
				if(MouseWrapper.validClick(labelCompo)) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("cosmeticType", cosmeticType.name());
					jsonObject.addProperty("cosmeticID", cosmetic);
					OrbitAPI.get().getSocketHandler().send("selectCosmetic", jsonObject);
					return true;
				}
				return false;
			}));

			// Decremented only after placement, so at a wrap it still counts the label about to be
			// placed.
			remaining--;
		}
	}

	/**
	 * Builds the WINGS panel with the same box, scroll, heading and three-per-row layout as
	 * addCloaks. Only the type differs, which changes the heading text, the map key and the type
	 * sent on click.
	 */
	void addWings(List<String> cosmetics) {
		final CosmeticType cosmeticType = CosmeticType.WINGS;

		Vec2f center = getCenter();
		// Keyed by WINGS, so getComponents returns this panel once the WINGS row is clicked.
		final List<Component> panel = componentsMap.computeIfAbsent(cosmeticType, list -> new LinkedList<>());
		final GuiRegion boxRegion = new GuiRegion(center.x - 285F + 100.0f, center.y - 208F, 720, 500);
		AreaComponent boxArea = new AreaComponent(boxRegion);
		panel.add(boxArea);

		final GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8.0F, boxRegion.y, 8.0F, boxRegion.height);
		AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);
		panel.add(scrollRegionArea);

		float[] blackGray;

		{
			int color = ColorPalette.BLACK_GRAY;

			int a = (0xFF & ((color >> 24)));
			int r = (0xFF & ((color >> 16)));
			int g = (0xFF & ((color >> 8)));
			int b = (0xFF & ((color)));
			blackGray = new float[]{r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F};
		}

		final VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]), new Vec4f(1.0F, 1.0F, 1.0F, 1.0F), boxRegion);
		panel.add(scroll);

		float resetX = boxRegion.x + 15.0F;

		float x = boxRegion.x + 15.0F;
		float y = boxRegion.y;
		float furthestRight = boxRegion.getRight() - 15.0F;
		float areaWid = boxRegion.width;
		float spacing = 12.0F;

		{
			GuiRegion catNameRegion = new GuiRegion(x, y, areaWid, 30.0F);
			LabelComponent catNameLabel = new LabelComponent(catNameRegion, cosmeticType.getName().toUpperCase())
					.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.TOP)
					.setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 30);
			scroll.addChildren(catNameLabel);
			y += 32.0F;
		}

		{
			final GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20.0F, 1.0F);
			final Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);
			scroll.addChildren(dividerTexture);
			y += spacing;
		}

		float selectionWid = areaWid * 0.3F;
		float between = (areaWid * 0.32F) - selectionWid;
		GuiFont font = GuiFont.MONTSERRAT_REGULAR;
		int fontSize = 22;
		int remainingSet = 0;
		boolean setRemain = false;
		// Same short-list rule: 0, 1 or 2 wings skip the three-per-row layout entirely.
		if(cosmetics.size() < 3) {
			setRemain = true;
			remainingSet = cosmetics.size();
		}

		int remaining = cosmetics.size();
		for(int i = remaining - 1; i > -1; i--) {
			String cosmetic = cosmetics.get(i);

			LabelComponent labelComponent = null;

			// Example with 5 wings: three fill the first row, and the wrap then sees remaining 2,
			// so the last two are drawn 324 wide.
			if(x > furthestRight && !setRemain) {
				x = resetX;
				y += spacing;
				y += 32.0F;
				if(remaining < 3) {
					setRemain = true;
					remainingSet = remaining;
				}
			}

			if(setRemain) {
				if(remainingSet == 1) {
					float centerAreaX = furthestRight - ((furthestRight - resetX) / 2.0F);
					GuiRegion gr = new GuiRegion(centerAreaX - ((selectionWid / 2.0F) + (between / 2.0F)), y, selectionWid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);
				}else{
					float wid = selectionWid * 1.5F;
					GuiRegion gr = new GuiRegion(x, y, wid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);

					x += between;
					x += wid;
				}
			}else{
				GuiRegion gr = new GuiRegion(x, y, selectionWid, 30.0F);
				labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
						.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
						.setFontAndSize(font, fontSize)
						.setColor(0xFFC8C8C8);

				x += between;
				x += selectionWid;
			}

			if(labelComponent == null) continue;

			scroll.addChildren(labelComponent);
			labelComponent.addEffect(new ScalingEffect(labelComponent, 5.0F));
			labelComponent.addListener(new HoverEventListener((label) -> ((LabelComponent)label).setColor(0xFFFFFFFF), (label) -> ((LabelComponent)label).setColor(0xFFC8C8C8)));
			labelComponent.addListener(new ClickEventListener((labelCompo) -> {
				if(MouseWrapper.validClick(labelCompo)) {
					JsonObject jsonObject = new JsonObject();
					// Sends WINGS as the type, whichever category is currently selected.
					jsonObject.addProperty("cosmeticType", cosmeticType.name());
					jsonObject.addProperty("cosmeticID", cosmetic);
					OrbitAPI.get().getSocketHandler().send("selectCosmetic", jsonObject);
					return true;
				}
				return false;
			}));

			remaining--;
		}
	}

	/**
	 * Builds the HEADBAND panel with the same geometry and label rules as addCloaks, stored under
	 * HEADBAND in componentsMap.
	 */
	void addHeadbands(List<String> cosmetics) {
		final CosmeticType cosmeticType = CosmeticType.HEADBAND;

		Vec2f center = getCenter();
		final List<Component> panel = componentsMap.computeIfAbsent(cosmeticType, list -> new LinkedList<>());
		final GuiRegion boxRegion = new GuiRegion(center.x - 285F + 100.0f, center.y - 208F, 720, 500);
		AreaComponent boxArea = new AreaComponent(boxRegion);
		panel.add(boxArea);

		final GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8.0F, boxRegion.y, 8.0F, boxRegion.height);
		AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);
		panel.add(scrollRegionArea);

		float[] blackGray;

		{
			int color = ColorPalette.BLACK_GRAY;

			int a = (0xFF & ((color >> 24)));
			int r = (0xFF & ((color >> 16)));
			int g = (0xFF & ((color >> 8)));
			int b = (0xFF & ((color)));
			blackGray = new float[]{r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F};
		}

		final VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]), new Vec4f(1.0F, 1.0F, 1.0F, 1.0F), boxRegion);
		panel.add(scroll);

		float resetX = boxRegion.x + 15.0F;

		float x = boxRegion.x + 15.0F;
		float y = boxRegion.y;
		float furthestRight = boxRegion.getRight() - 15.0F;
		float areaWid = boxRegion.width;
		float spacing = 12.0F;

		{
			GuiRegion catNameRegion = new GuiRegion(x, y, areaWid, 30.0F);
			LabelComponent catNameLabel = new LabelComponent(catNameRegion, cosmeticType.getName().toUpperCase())
					.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.TOP)
					.setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 30);
			scroll.addChildren(catNameLabel);
			y += 32.0F;
		}

		{
			final GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20.0F, 1.0F);
			final Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);
			scroll.addChildren(dividerTexture);
			y += spacing;
		}

		float selectionWid = areaWid * 0.3F;
		float between = (areaWid * 0.32F) - selectionWid;
		GuiFont font = GuiFont.MONTSERRAT_REGULAR;
		int fontSize = 22;
		int remainingSet = 0;
		boolean setRemain = false;
		// A single headband is centred at once, with no full row before it.
		if(cosmetics.size() < 3) {
			setRemain = true;
			remainingSet = cosmetics.size();
		}

		int remaining = cosmetics.size();
		for(int i = remaining - 1; i > -1; i--) {
			String cosmetic = cosmetics.get(i);

			LabelComponent labelComponent = null;

			// Example with 4 headbands: three fill the first row, and the fourth triggers a wrap
			// with remaining 1, so it is centred 44 lower.
			if(x > furthestRight && !setRemain) {
				x = resetX;
				y += spacing;
				y += 32.0F;
				if(remaining < 3) {
					setRemain = true;
					remainingSet = remaining;
				}
			}

			if(setRemain) {
				if(remainingSet == 1) {
					float centerAreaX = furthestRight - ((furthestRight - resetX) / 2.0F);
					GuiRegion gr = new GuiRegion(centerAreaX - ((selectionWid / 2.0F) + (between / 2.0F)), y, selectionWid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);
				}else{
					float wid = selectionWid * 1.5F;
					GuiRegion gr = new GuiRegion(x, y, wid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);

					x += between;
					x += wid;
				}
			}else{
				GuiRegion gr = new GuiRegion(x, y, selectionWid, 30.0F);
				labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
						.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
						.setFontAndSize(font, fontSize)
						.setColor(0xFFC8C8C8);

				x += between;
				x += selectionWid;
			}

			if(labelComponent == null) continue;

			scroll.addChildren(labelComponent);
			labelComponent.addEffect(new ScalingEffect(labelComponent, 5.0F));
			labelComponent.addListener(new HoverEventListener((label) -> ((LabelComponent)label).setColor(0xFFFFFFFF), (label) -> ((LabelComponent)label).setColor(0xFFC8C8C8)));
			labelComponent.addListener(new ClickEventListener((labelCompo) -> {
				if(MouseWrapper.validClick(labelCompo)) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("cosmeticType", cosmeticType.name());
					jsonObject.addProperty("cosmeticID", cosmetic);
					// The selection is sent only; nothing on this page changes when it is.
					OrbitAPI.get().getSocketHandler().send("selectCosmetic", jsonObject);
					return true;
				}
				return false;
			}));

			remaining--;
		}
	}

	/**
	 * Builds the NAMETAG panel with the same geometry and label rules as addCloaks. Its heading
	 * comes from NAMETAG's getName.
	 */
	void addTags(List<String> cosmetics) {
		final CosmeticType cosmeticType = CosmeticType.NAMETAG;

		Vec2f center = getCenter();
		final List<Component> panel = componentsMap.computeIfAbsent(cosmeticType, list -> new LinkedList<>());
		final GuiRegion boxRegion = new GuiRegion(center.x - 285F + 100.0f, center.y - 208F, 720, 500);
		AreaComponent boxArea = new AreaComponent(boxRegion);
		panel.add(boxArea);

		final GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8.0F, boxRegion.y, 8.0F, boxRegion.height);
		AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);
		panel.add(scrollRegionArea);

		float[] blackGray;

		{
			int color = ColorPalette.BLACK_GRAY;

			int a = (0xFF & ((color >> 24)));
			int r = (0xFF & ((color >> 16)));
			int g = (0xFF & ((color >> 8)));
			int b = (0xFF & ((color)));
			blackGray = new float[]{r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F};
		}

		final VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]), new Vec4f(1.0F, 1.0F, 1.0F, 1.0F), boxRegion);
		panel.add(scroll);

		float resetX = boxRegion.x + 15.0F;

		float x = boxRegion.x + 15.0F;
		float y = boxRegion.y;
		float furthestRight = boxRegion.getRight() - 15.0F;
		float areaWid = boxRegion.width;
		float spacing = 12.0F;

		{
			GuiRegion catNameRegion = new GuiRegion(x, y, areaWid, 30.0F);
			LabelComponent catNameLabel = new LabelComponent(catNameRegion, cosmeticType.getName().toUpperCase())
					.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.TOP)
					.setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 30);
			scroll.addChildren(catNameLabel);
			y += 32.0F;
		}

		{
			final GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20.0F, 1.0F);
			final Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);
			scroll.addChildren(dividerTexture);
			y += spacing;
		}

		float selectionWid = areaWid * 0.3F;
		float between = (areaWid * 0.32F) - selectionWid;
		GuiFont font = GuiFont.MONTSERRAT_REGULAR;
		int fontSize = 22;
		int remainingSet = 0;
		boolean setRemain = false;
		// With exactly 2 tags, both get the 324-wide layout on the first row.
		if(cosmetics.size() < 3) {
			setRemain = true;
			remainingSet = cosmetics.size();
		}

		int remaining = cosmetics.size();
		for(int i = remaining - 1; i > -1; i--) {
			String cosmetic = cosmetics.get(i);

			LabelComponent labelComponent = null;

			// Example with 6 tags: the wrap after three sees remaining 3, which is not below 3, so
			// the second row is a normal full row and no short row follows.
			if(x > furthestRight && !setRemain) {
				x = resetX;
				y += spacing;
				y += 32.0F;
				if(remaining < 3) {
					setRemain = true;
					remainingSet = remaining;
				}
			}

			if(setRemain) {
				if(remainingSet == 1) {
					float centerAreaX = furthestRight - ((furthestRight - resetX) / 2.0F);
					GuiRegion gr = new GuiRegion(centerAreaX - ((selectionWid / 2.0F) + (between / 2.0F)), y, selectionWid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);
				}else{
					float wid = selectionWid * 1.5F;
					GuiRegion gr = new GuiRegion(x, y, wid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);

					x += between;
					x += wid;
				}
			}else{
				GuiRegion gr = new GuiRegion(x, y, selectionWid, 30.0F);
				labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
						.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
						.setFontAndSize(font, fontSize)
						.setColor(0xFFC8C8C8);

				x += between;
				x += selectionWid;
			}

			if(labelComponent == null) continue;

			scroll.addChildren(labelComponent);
			labelComponent.addEffect(new ScalingEffect(labelComponent, 5.0F));
			labelComponent.addListener(new HoverEventListener((label) -> ((LabelComponent)label).setColor(0xFFFFFFFF), (label) -> ((LabelComponent)label).setColor(0xFFC8C8C8)));
			labelComponent.addListener(new ClickEventListener((labelCompo) -> {
				if(MouseWrapper.validClick(labelCompo)) {
					JsonObject jsonObject = new JsonObject();
					// The enum name NAMETAG is sent, not the upper-cased heading text.
					jsonObject.addProperty("cosmeticType", cosmeticType.name());
					jsonObject.addProperty("cosmeticID", cosmetic);
					OrbitAPI.get().getSocketHandler().send("selectCosmetic", jsonObject);
					return true;
				}
				return false;
			}));

			remaining--;
		}
	}

	/**
	 * Builds the EARS panel with the same geometry and label rules as addCloaks, keyed by EARS.
	 */
	void addEars(List<String> cosmetics) {
		final CosmeticType cosmeticType = CosmeticType.EARS;

		Vec2f center = getCenter();
		final List<Component> panel = componentsMap.computeIfAbsent(cosmeticType, list -> new LinkedList<>());
		final GuiRegion boxRegion = new GuiRegion(center.x - 285F + 100.0f, center.y - 208F, 720, 500);
		AreaComponent boxArea = new AreaComponent(boxRegion);
		panel.add(boxArea);

		final GuiRegion scrollRegion = new GuiRegion(boxRegion.getRight() + 8.0F, boxRegion.y, 8.0F, boxRegion.height);
		AreaComponent scrollRegionArea = new AreaComponent(scrollRegion);
		panel.add(scrollRegionArea);

		float[] blackGray;

		{
			int color = ColorPalette.BLACK_GRAY;

			int a = (0xFF & ((color >> 24)));
			int r = (0xFF & ((color >> 16)));
			int g = (0xFF & ((color >> 8)));
			int b = (0xFF & ((color)));
			blackGray = new float[]{r / 255.0F, g / 255.0F, b / 255.0F, a / 255.0F};
		}

		final VerticalScroll scroll = new VerticalScroll(scrollRegion, new Vec4f(blackGray[0], blackGray[1], blackGray[2], blackGray[3]), new Vec4f(1.0F, 1.0F, 1.0F, 1.0F), boxRegion);
		panel.add(scroll);

		float resetX = boxRegion.x + 15.0F;

		float x = boxRegion.x + 15.0F;
		float y = boxRegion.y;
		float furthestRight = boxRegion.getRight() - 15.0F;
		float areaWid = boxRegion.width;
		float spacing = 12.0F;

		{
			GuiRegion catNameRegion = new GuiRegion(x, y, areaWid, 30.0F);
			LabelComponent catNameLabel = new LabelComponent(catNameRegion, cosmeticType.getName().toUpperCase())
					.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.TOP)
					.setFontAndSize(GuiFont.MONTSERRAT_REGULAR_ITALIC, 30);
			scroll.addChildren(catNameLabel);
			y += 32.0F;
		}

		{
			final GuiRegion dividerRegion = new GuiRegion(x, y, areaWid - 20.0F, 1.0F);
			final Texture dividerTexture = new Texture(dividerRegion, EnumResource.SUB_CATEGORY_DIVIDER);
			scroll.addChildren(dividerTexture);
			y += spacing;
		}

		float selectionWid = areaWid * 0.3F;
		float between = (areaWid * 0.32F) - selectionWid;
		GuiFont font = GuiFont.MONTSERRAT_REGULAR;
		int fontSize = 22;
		int remainingSet = 0;
		boolean setRemain = false;
		// With no ears available, only the heading and divider are added to the scroll.
		if(cosmetics.size() < 3) {
			setRemain = true;
			remainingSet = cosmetics.size();
		}

		int remaining = cosmetics.size();
		for(int i = remaining - 1; i > -1; i--) {
			String cosmetic = cosmetics.get(i);

			LabelComponent labelComponent = null;

			// Example with 7 ears: two full rows, then a wrap with remaining 1, so the last label
			// is centred on a third row 88 below the first.
			if(x > furthestRight && !setRemain) {
				x = resetX;
				y += spacing;
				y += 32.0F;
				if(remaining < 3) {
					setRemain = true;
					remainingSet = remaining;
				}
			}

			if(setRemain) {
				if(remainingSet == 1) {
					float centerAreaX = furthestRight - ((furthestRight - resetX) / 2.0F);
					GuiRegion gr = new GuiRegion(centerAreaX - ((selectionWid / 2.0F) + (between / 2.0F)), y, selectionWid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);
				}else{
					float wid = selectionWid * 1.5F;
					GuiRegion gr = new GuiRegion(x, y, wid, 30.0F);
					labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
							.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
							.setFontAndSize(font, fontSize)
							.setColor(0xFFC8C8C8);

					x += between;
					x += wid;
				}
			}else{
				GuiRegion gr = new GuiRegion(x, y, selectionWid, 30.0F);
				labelComponent = new LabelComponent(gr, ("\t"+cosmetic+"\t").toUpperCase())
						.setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER)
						.setFontAndSize(font, fontSize)
						.setColor(0xFFC8C8C8);

				x += between;
				x += selectionWid;
			}

			if(labelComponent == null) continue;

			scroll.addChildren(labelComponent);
			labelComponent.addEffect(new ScalingEffect(labelComponent, 5.0F));
			labelComponent.addListener(new HoverEventListener((label) -> ((LabelComponent)label).setColor(0xFFFFFFFF), (label) -> ((LabelComponent)label).setColor(0xFFC8C8C8)));
			labelComponent.addListener(new ClickEventListener((labelCompo) -> {
				if(MouseWrapper.validClick(labelCompo)) {
					JsonObject jsonObject = new JsonObject();
					// The cosmetic sent is the list entry for this pass, not the tab-padded label
					// text.
					jsonObject.addProperty("cosmeticType", cosmeticType.name());
					jsonObject.addProperty("cosmeticID", cosmetic);
					OrbitAPI.get().getSocketHandler().send("selectCosmetic", jsonObject);
					return true;
				}
				return false;
			}));

			remaining--;
		}
	}

}
