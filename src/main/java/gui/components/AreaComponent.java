/*
 * Component that draws nothing itself, while its effects and children are still drawn.
 */
package gui.components;

import gui.regions.GuiRegion;

public class AreaComponent extends Component {
   public AreaComponent(GuiRegion region) {
      super(region);
   }

   @Override
   protected final void render(int mouseX, int mouseY, float partialTicks) {
      // NOOP
   }
}
