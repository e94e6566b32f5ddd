/*
 * Base of the GUI tree: each component owns a region, child components, input listeners and visual
 * effects. draw walks the tree depth first, wrapping each node's own render and its children
 * between the BEFORE and AFTER phases of that node's effects. Subclasses supply only render;
 * listeners are stored here and found by type through getListeners.
 */
package gui.components;

import gui.CustomGui;
import gui.effects.Effect;
import gui.effects.EnumEffectPhase;
import gui.listener.Listener;
import gui.regions.GuiRegion;

import java.util.LinkedList;

public abstract class Component {
   public GuiRegion region;
   /**
    * Children draw after their parent, so later entries paint over earlier ones.
    */
   public LinkedList<Component> children = new LinkedList<>();
   protected LinkedList<Listener> listeners;
   protected LinkedList<Effect> effects;
   public boolean partOfScroll;

   public Component(GuiRegion region) {
      this.listeners = new LinkedList<>();
      this.effects = new LinkedList<>();
      this.partOfScroll = false;
      this.region = region;
   }

   /**
    * Returns a new list of the listeners that are instances of the given type, subclasses
    * included, in the order they were added.
    */
   public <T extends Listener> LinkedList<T> getListeners(Class<T> type) {
      LinkedList<T> list = new LinkedList<>();

      for(Listener listener : this.listeners) {
         if (type.isAssignableFrom(listener.getClass()) || listener.getClass() == type) {
            list.add((T)listener);
         }
      }

      return list;
   }

   public boolean isMouseOver() {
      return this.region.isOver(CustomGui.mouseX, CustomGui.mouseY);
   }

   public Component addListener(Listener listener) {
      this.listeners.add(listener);
      return this;
   }

   public Component addListeners(Listener... listeners) {
      for(Listener listener : listeners) {
         this.addListener(listener);
      }

      return this;
   }

   public Component addChildren(Component component) {
      this.children.add(component);
      return this;
   }

   public Component addChildren(Component... components) {
      for(Component component : components) {
         this.addChildren(component);
      }

      return this;
   }

   public Component addEffect(Effect effect) {
      this.effects.add(effect);
      return this;
   }

   public Component addEffects(Effect... effects) {
      for(Effect effect : effects) {
         this.addEffect(effect);
      }

      return this;
   }

   /**
    * The order is BEFORE effects, own render, children, debug outline, then AFTER effects, so an
    * AFTER effect of a node runs after its whole subtree.
    */
   public final void draw(int mouseX, int mouseY, float partialTicks) {
      this.effects.forEach(effect -> effect.render(mouseX, mouseY, partialTicks, EnumEffectPhase.BEFORE));
      this.render(mouseX, mouseY, partialTicks);
      this.children.forEach(child -> child.draw(mouseX, mouseY, partialTicks));
      if (CustomGui.renderDebug() && this.region.shouldRenderDebug) {
         // Outlines are drawn only when the global debug switch and this region's own flag are
         // both on.
         GuiRegion.renderOutline(this.region);
      }

      this.effects.forEach(effect -> effect.render(mouseX, mouseY, partialTicks, EnumEffectPhase.AFTER));
   }

   protected abstract void render(int mouseX, int mouseY, float partialTicks);
}
