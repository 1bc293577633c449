/*
 * Builds the parse rules for one feed. Each field name that ruleSet.buildFieldMap maps to a tag
 * gets a text rule, and the ITEM tag gets an ItemEntryHandler that stores each finished entry. The
 * rule set then adds its own extra rules plus either group rules or media entry rules.
 */
package com.mivorio.dev393814.app369183;

import java.util.ArrayList;
import java.util.Map;

public final class FeedItemParser
{
    /**
     * The field name becomes the key TextElementHandler passes to RssEntry.setField; the rule has
     * no attribute names.
     */
    public static void addElement(ArrayList arrayList, String fieldName, String withTag)
    {
        arrayList.add(new TextElementHandler(com.a.a.a.c.CHARACTER, withTag, new String[0], fieldName));
    }

    public final void addRules(ArrayList rules, RssRuleSet ruleSet, boolean mediaFeed, boolean youTubeFeed, boolean useContentElements)
    {
     	Map fieldMap = ruleSet.buildFieldMap();
    	String field;
    	if ((field = (String)fieldMap.get("title")) != null){
        	addElement(rules, "title", field);
    	}
    	if ((field = (String)fieldMap.get("guid")) != null){
        	addElement(rules, "guid", field);
    	}
    	if ((field = (String)fieldMap.get("link")) != null){
        	addElement(rules, "link", field);
    	}
    	if ((field = (String)fieldMap.get("description")) != null){
        	addElement(rules, "description", field);
    	}
    	if ((field = (String)fieldMap.get("content")) != null){
        	addElement(rules, "content", field);
    	}
    	if ((field = (String)fieldMap.get("pubdate")) != null){
        	addElement(rules, "pubdate", field);
    	}
    	if ((field = (String)fieldMap.get("updated")) != null){
        	addElement(rules, "updated", field);
    	}
    	if ((field = (String)fieldMap.get("encoded")) != null){
        	addElement(rules, "encoded", field);
    	}
    	// ItemEntryHandler clears the entry at this element's start and stores it at its end.
    	if ((field = (String)fieldMap.get("ITEM")) != null) {
            rules.add(new ItemEntryHandler(this, com.a.a.a.c.TAG, field));
    	}
    	
    	ruleSet.addExtraRules(rules);
    	
    	// A YouTube feed's group rules take precedence over the media rules.
    	if (youTubeFeed) {
            ruleSet.addGroupRules(rules);
    	} else if (mediaFeed) {
            // youTubeFeed is always false in this branch, so the second argument is always true.
            ruleSet.addEntryRules(rules, !youTubeFeed, useContentElements);
        }
    }
}
