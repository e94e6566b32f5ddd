// Stand-in for the bundled account switcher, a sign-in tool that is not rebuilt here.
package the_fireplace.ias;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class IAS {
    public void preInit(FMLPreInitializationEvent event) {
    }
}
