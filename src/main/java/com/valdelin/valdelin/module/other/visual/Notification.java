/*
 * Plays an orb sound when a received chat message contains the player's name as a whole word. The
 * chat handler first does a case-insensitive substring check on the whole message.
 * notifyIfChatContainsName then splits the text on spaces and looks for a word equal to the name,
 * ignoring case.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(
        fileName = "notificationModule"
)
public class Notification extends OrbitModule implements AutoEventBus {
    @SubscribeEvent
    public void onClientChatReceived(ClientChatReceivedEvent event){
        // The substring test also matches the name inside longer words, so the word check decides
        // whether a sound plays.
        if (event.message.getUnformattedText().toLowerCase().contains(minecraft.thePlayer.getName().toLowerCase())) {
            notifyIfChatContainsName(event.message.getUnformattedText());
        }
    }

    public void notifyIfChatContainsName(String chat){
        int counter = 0;
        // Splitting on single spaces keeps punctuation attached, so a word with a trailing colon
        // or comma does not equal the name and plays no sound.
        for(String word :chat.split(" ")){
            if(word.equalsIgnoreCase(minecraft.thePlayer.getName())){
                if(counter == 0 || counter == 1 || counter > 1){
                    minecraft.thePlayer.playSound("random.orb", 100, 1.2F);
                    // The loop stops at the first matching word, so a name repeated in one message
                    // gives a single sound.
                    break;
                }
                else if(counter==1 && word.contains(":")){
                    minecraft.thePlayer.playSound("random.orb", 100, 1.2F);
                    break;
                }
                else{
                    counter = counter + 1;
                }
            }
        }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Notification";
    }

    @Override
    public String getDescription() {
        return "Get notified when your name pops up in chat";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
