/*
 * Builds the menu data for an expandable list: twelve group titles, each mapped to a one-item list
 * that holds a label. getData makes a new map and new lists on every call, so a caller can change
 * the result without affecting later calls.
 */
package com.solviza.gotz.bimachallenge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPumpHelp {
    /**
     * Child labels. They are package-visible and not final. Changing one before getData alters the
     * child text but not the group keys, which are separate literals.
     */
    static String stringValidateInsuranceCoverNote="Validate Insurance Cover Note";
    static String stringValidateInsuranceSticker="Validate Insurance Sticker";
    static String stringInsuranceCompanies="Insurance Companies";
    static String stringInsuranceBrokers="Insurance Brokers";
    static String stringInsuranceAgents="Insurance Agents";
    static String stringSubmitComplaints="Submit Complaints";
    static String stringInviteShare="Invite and Share";
    static String stringContactUs="Contact Us";
    static String stringAboutDeveloper="About Developer";
    static String stringNewsandAlerts="News and Alerts";
    static String stringLetsTalk="Lets Talk";
    static String stringHelp="Help";


    public static HashMap<String, List<String>> getData(){
        // A HashMap keeps no insertion order, so iterating its keys does not give the groups in
        // the order they are put below. A caller that needs a fixed order has to supply it.
        HashMap<String,List<String>> expandableListDetails = new HashMap<String,List<String>>();
        List<String> coverNote=new ArrayList<String>();
        coverNote.add(stringValidateInsuranceCoverNote);
        List<String> sticker=new ArrayList<String>();
        sticker.add(stringValidateInsuranceSticker);
        List<String> companies=new ArrayList<String>();
        companies.add(stringInsuranceCompanies);
        List<String> brokers=new ArrayList<String>();
        brokers.add(stringInsuranceBrokers);
        List<String> agents=new ArrayList<String>();
        agents.add(stringInsuranceAgents);
        List<String> complaints=new ArrayList<String>();
        complaints.add(stringSubmitComplaints);
        List<String> invite=new ArrayList<String>();
        invite.add(stringInviteShare);
        List<String> contactus=new ArrayList<String>();
        contactus.add(stringContactUs);
        List<String> aboutdeveloper=new ArrayList<String>();
        aboutdeveloper.add(stringAboutDeveloper);
        List<String> newsalert=new ArrayList<String>();
        newsalert.add(stringNewsandAlerts);
        List<String> lets_talk=new ArrayList<String>();
        lets_talk.add(stringLetsTalk);
        List<String> help=new ArrayList<String>();
        help.add(stringHelp);

        // Keys match the child labels except in two cases: "Invite & Share" holds "Invite and
        // Share", and "Let's Talk" holds "Lets Talk". Looking up a group by its child label
        // therefore misses those two.
        expandableListDetails.put("Validate Insurance Cover Note",coverNote);
        expandableListDetails.put("Validate Insurance Sticker",sticker);
        expandableListDetails.put("Insurance Companies",companies);
        expandableListDetails.put("Insurance Brokers",brokers);
        expandableListDetails.put("Insurance Agents",agents);
        expandableListDetails.put("Submit Complaints",complaints);
        expandableListDetails.put("Invite & Share",invite);
        expandableListDetails.put("Contact Us",contactus);
        expandableListDetails.put("About Developer",aboutdeveloper);
        expandableListDetails.put("News and Alerts",newsalert);
        expandableListDetails.put("Let's Talk",lets_talk);
        expandableListDetails.put("Help",help);

        return expandableListDetails;
    }
}
