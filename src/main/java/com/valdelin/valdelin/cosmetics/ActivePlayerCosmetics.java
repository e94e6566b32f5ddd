/*
 * Holds one player's chosen cosmetic for six slots as strings, with null meaning an empty slot;
 * every setter maps an empty string to null, so readers need only a null check.
 */
package com.valdelin.valdelin.cosmetics;

public class ActivePlayerCosmetics {
	private String headband;
	private String cape;
	private String tag;
	private String wings;
	private String ears;
	private String emotes;
	/**
	 * Stores the values as passed, without the setters' empty-to-null step.
	 */
	public ActivePlayerCosmetics(String headband, String cape, String tag, String wings, String ears, String emotes) {
		this.headband = headband;
		this.cape = cape;
		this.tag = tag;
		this.wings = wings;
		this.ears = ears;
		this.emotes = emotes;
	}
	/**
	 * Every slot starts null, matching what a setter stores for an empty string.
	 */
	public ActivePlayerCosmetics() {
		super();
		this.headband = null;
		this.cape = null;
		this.tag = null;
		this.wings = null;
		this.ears = null;
		this.emotes = null;
	}
	public String getEars() {
		return ears;
	}
	public void setEars(String ears) {
		// setEars("") and setEars(null) both leave null; a blank string such as " " is kept as is.
		if(ears != null && ears.isEmpty()) {
			this.ears = null;
			return;
		}
		this.ears = ears;
	}
	public String getHeadband() {
		return headband;
	}
	public void setHeadband(String headband) {
		if(headband != null && headband.isEmpty()) {
			this.headband = null;
			return;
		}
		
		this.headband = headband;
	}
	public String getCape() {
		return cape;
	}
	public void setCape(String cape) {
		if(cape != null && cape.isEmpty()) {
			this.cape = null;
			return;
		}
		
		this.cape = cape;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		if(tag != null && tag.isEmpty()) {
			this.tag = null;
			return;
		}
		
		this.tag = tag;
	}
	
	public String getEmotes() {
		return emotes;
	}
	public void setEmotes(String emotes) {
		if(emotes != null && emotes.isEmpty()) {
			this.emotes = null;
			return;
		}
		this.emotes = emotes;
	}
	public String getWings() {
		return wings;
	}
	public void setWings(String wings) {
		if(wings != null && wings.isEmpty()) {
			this.wings = null;
			return;
		}
		
		this.wings = wings;
	}
	
	
	
}
