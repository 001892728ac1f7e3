/*
 * Holds the game's whole branching script in memory as Page objects in a map keyed by page number.
 * The constructor fills the map once, and getPage is the only member that reads it, so pages are
 * always fetched by key and the order of the put calls has no effect. Most pages carry text lines
 * plus two or three Choice objects. The number after most choice labels is the key of another page
 * put here, so a key and every number that names it have to change together. Many lines open or
 * close with marker characters that HashAdapter strips and uses to pick the colour and layout of
 * the shown line.
 */
package com.veldedex.thepulse.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The whole story: every page, built once, looked up by its number. Chapter one starts at page
 * 0, chapter two at 201, chapter three at 651 and the epilogue at 862.
 */
public class Story {

    /**
     * Keys are page numbers and are put only in the constructor. They are not contiguous: numbers
     * jump between chapters, and end pages such as 190, 640 or 1070 sit apart from the pages that
     * lead to them.
     */
    private final Map<Integer, Page> mPages = new HashMap<>();

    /**
     * Every page is created here and none is added later, so a new page needs its own put call
     * under the key that its incoming choices name.
     */
    public Story() {
        // CHAPTER ONE
        mPages.put(0, new Page("Hello?\nIs anyone there?\nThis phone is the only thing that still works.",
                new Choice("Who is this?", 1, "Who is this?"),
                new Choice("I'm here.", 1, "I'm here. I can read you.")));
        // The last number in each of these two choices, 190 and 191, is the key of a choiceless
        // end page put below under the labels "hurt" and "distrust".
        mPages.put(1, new Page("My name is Candice.\nI woke up on the floor of the lab.\n@beat\nThe lights are out and my head hurts.",
                new Choice("Are you hurt?", 2, "Are you hurt?\nTake it slow.", 0, 0, 1, 190),
                new Choice("Get moving.", 2, "Stop talking and get moving.", 0, -1, 0, 191)));
        // A line wrapped in "%" shows without the signs in its own colour. "STATIC" is a plain
        // upper-case line that HashAdapter centres in grey.
        mPages.put(2, new Page("Okay.\nThere was a flash, then a sound like a heartbeat.\nSTATIC\n%Battery at 40 percent%\nThere's a crowbar by the door.",
                new Choice("Take the crowbar.", 3, "Take the crowbar with you.", true, "crowbar", true),
                new Choice("Leave it.", 3, "Leave it, it's heavy.")));
        // "#CLANG#" shows centred and grey. The page's text asks for a quick pick, and its closing
        // string has her act on her own; pages 215 and 216 end the same way.
        mPages.put(3, new Page("Wait.\n#CLANG#\nSomething is moving in the vents!\nHide or run, quick!",
                new Choice("Hide under the desk.", 4, "Hide under the desk."),
                new Choice("Run for the door.", 4, "Run for the door! Grab the bottle on the way.", true, "alcohol", true),
                true, "I couldn't wait for you, I ran."));
        // The third choice, "Use the crowbar.", sits on a page that ends with true and "crowbar",
        // the name also carried by "Take the crowbar." on page 2. Page 205 repeats this shape with
        // "rifle".
        mPages.put(4, new Page("It's gone, I think.\nThe door to the corridor is jammed.",
                new Choice("Try the vent.", 5, "Try the vent instead."),
                new Choice("Push it harder.", 5, "Put your shoulder into it."),
                new Choice("Use the crowbar.", 5, "Pry it open with the crowbar."),
                true, "crowbar"));
        // Only the ladder choice carries "flashlight". Its page, 7, tells of the flashlight dying,
        // while the stairs page, 8, says it still works.
        mPages.put(5, new Page("I'm through.\nThere's a ladder down and a stairwell.",
                new Choice("Climb down the ladder.", 7, "Take the ladder.", true, "flashlight", false),
                new Choice("Take the stairs.", 8, "Take the stairs.")));
        mPages.put(7, new Page("I slipped on the ladder.\nThe flashlight hit the floor and died.",
                new Choice("Are you okay?", 9, "Are you okay?"),
                new Choice("Keep going.", 9, "Keep going.", -1, 0, 0, 190)));
        mPages.put(8, new Page("The stairwell is clear.\nThe flashlight still works.",
                new Choice("Good.", 9, "Good."),
                new Choice("Hurry.", 9, "Hurry.")));
        // Both choices name page 10 and also 11, the version of the walk in the dark, which itself
        // leads on to 10. The number 190 is the "hurt" end page.
        mPages.put(9, new Page("It's pitch black down here.\nThere's a door at the end of the hall.",
                new Choice("Go to the door.", 10, "Go to the door.", 190, 11),
                new Choice("Call out.", 10, "Call out, maybe someone's there.", 190, 11),
                true));
        // This page is put before page 10, which does no harm because pages are looked up by key.
        mPages.put(11, new Page("I can't see a thing without the flashlight.\nI'm feeling along the wall.\nFound the door.",
                new Choice("Open it.", 10, "Open it."),
                new Choice("Listen first.", 10, "Listen first.")));
        // "INCOMING CALL" is shown centred and grey. "General" is the speaker name that
        // HashAdapter gives its own dark red colour.
        mPages.put(10, new Page("INCOMING CALL\nThis is the General.\nStation Seven, report.\nWho is on this line?",
                new Choice("Tell him the truth.", 12, "Candice is trapped in the lab.", true, "truth", true),
                new Choice("Say nothing.", 12, "Don't answer him."),
                "General"));
        mPages.put(12, new Page("That was the General.\nShould I trust him?\nI only trust you right now.",
                new Choice("Trust me.", 13, "Trust me, I'll get you out.", 14),
                new Choice("Trust him.", 13, "He sounds like he can help.", 14),
                true, 4));
        mPages.put(13, new Page("I'm glad you're here.\nTalking to you keeps me calm.",
                new Choice("Armory or lab?", 15, "Where to next?"),
                new Choice("Stay calm.", 15, "Stay calm.")));
        mPages.put(14, new Page("?\nYou don't sound sure.\nNeither am I.",
                new Choice("Sorry.", 15, "Sorry."),
                new Choice("Move on.", 15, "Move on.")));
        // The armory choice names 16 after its label and pairs "crowbar" with 17. Page 16's text
        // opens the door with the crowbar, and page 17 finds it locked. The page closes with true
        // and one false, matching the one name in the choice.
        mPages.put(15, new Page("There's the armory, and the lab where I woke up.",
                new Choice("Go to the armory.", 16, "Check the armory.", 0, 0, 0, "crowbar", 17),
                new Choice("Go to the lab.", 18, "Go back to the lab."),
                true, false));
        mPages.put(16, new Page("I pried the armory open with the crowbar.\nThere's a rifle here.",
                new Choice("Take the rifle.", 19, "Take it.", true, "rifle", true),
                new Choice("Leave it.", 19, "Leave it.")));
        mPages.put(17, new Page("The armory is locked tight.\nI'd need something to pry it open.",
                new Choice("Forget it.", 19, "Forget it."),
                new Choice("Move on.", 19, "Move on.")));
        mPages.put(18, new Page("The lab is a mess.\nThere's a bottle of alcohol on the shelf.",
                new Choice("Take it.", 19, "Take the alcohol.", true, "alcohol", true),
                new Choice("Leave it.", 19, "Leave it.")));
        // The middle line holds two wordings, with and without the rifle, joined by "}" after an
        // "_R:" prefix. Pages 201, 204 and 653 use the same form with E, M and L.
        mPages.put(19, new Page("I hear someone calling for help.\n_R:At least I have the rifle.}I wish I had something to defend myself with.\nIt's a woman, trapped under a shelf.",
                new Choice("Help her.", 20, "Help her.", true, "Ellinor", true),
                new Choice("Keep going.", 21, "Don't stop, it could be a trap.")));
        // Text between two bars shows in bold italic, and a line wrapped in "&" takes Ellinor's
        // colour.
        mPages.put(20, new Page("Her name is Ellinor.\nShe's a |medic|.\n&Ellinor: thank you, both of you.&",
                new Choice("Welcome, Ellinor.", 22, "Welcome, Ellinor."),
                new Choice("Stay sharp.", 22, "Stay sharp.")));
        mPages.put(21, new Page("I left her there.\nI hope that was right.",
                new Choice("It was.", 22, "It was."),
                new Choice("It wasn't.", 22, "It wasn't.")));
        // This choice has no single page number after its label. Instead it pairs "Ellinor" with
        // 23 and "rifle" with 24, then ends with 25. The texts match this: Ellinor distracts it on
        // 23, the rifle is fired on 24, and on 25 she is seen. The page ends with true and two
        // falses, one for each name in the choice.
        mPages.put(22, new Page("The exit is just ahead.\nBut something is waiting there.",
                new Choice("Find a way past.", "Find a way past it.", 0, 0, 0, "Ellinor", 23, "rifle", 24, 25),
                new Choice("Charge at it.", 26, "Just charge at it!", -2, 0, 0, 190),
                true, false, false));
        mPages.put(23, new Page("Ellinor distracted it while I slipped past.\nWe made it.",
                new Choice("Get outside.", 27, "Get outside."),
                new Choice("Thank her.", 27, "Thank Ellinor.")));
        mPages.put(24, new Page("I fired the rifle.\nIt ran off.",
                new Choice("Get outside.", 27, "Get outside."),
                new Choice("Reload.", 27, "Reload first.")));
        // This page has no choices. Its last line, wrapped in "]", shows centred and grey; page
        // 655 likewise has no choices.
        mPages.put(25, new Page("I tried to sneak past.\nIt saw me.\n]The line goes quiet]"));
        mPages.put(26, new Page("I made it past, barely.\nMy ribs hurt.",
                new Choice("Get outside.", 27, "Get outside."),
                new Choice("Rest.", 27, "Rest a moment.")));
        // This is the last page of chapter one and has no choices. Pages 218 and 656 share its
        // shape: each names the first key of the next chapter (201, 651, 862), followed by 2, 3 or
        // 4 and "Candice".
        mPages.put(27, new Page("We're outside.\nThe sky is burning.\n$WHUUUUUM$\nRADIO SIGNAL LOST", true, 201, 2, "Candice"));
        // End pages hold text, true and a label: "hurt" for 190 and 641, "distrust" for 191 and
        // 640, and "epilogue" for 1070.
        mPages.put(190, new Page("I can't go on.\n@beat\n(She stops answering.)", true, "hurt"));
        mPages.put(191, new Page("I don't think I can trust you.\nI'm turning the phone off.", true, "distrust"));

        // CHAPTER TWO
        mPages.put(201, new Page("CHAPTER TWO\nMorning, the day after the pulse.\n_E:Ellinor is asleep beside me.}I'm alone out here.",
                new Choice("Where are you?", 202, "Where are you now?"),
                new Choice("Find water.", 202, "Find some water first.")));
        mPages.put(202, new Page("Trucks on the road!\nThey're coming this way!",
                new Choice("Into the ditch.", 203, "Get into the ditch."),
                new Choice("Behind the wreck.", 203, "Hide behind the wreck. Grab the bottle in it.", true, "alcohol", true),
                true, true, "-"));
        // "markos" is written in lower case here, as it is again on page 208.
        mPages.put(203, new Page("That was close.\nA man crawled out of the ditch.\nHe says his name is Markos.\nHe knows where the device is.",
                new Choice("Bring him along.", 204, "Bring Markos with you.", true, "markos", true),
                new Choice("Leave him.", 204, "He'll slow you down.")));
        // A line wrapped in "@" takes Markos's colour, and one wrapped in "~" takes Wills's
        // colour. Both lose their signs when shown.
        mPages.put(204, new Page("_M:Markos leads the way north.}I walk north on my own.\n@Markos: the device is in the old tower.@\n~Wills: that's far enough!~\nWills is blocking the bridge.",
                new Choice("Talk to him.", 205, "Talk to him."),
                new Choice("Go around.", 205, "Go around.")));
        mPages.put(205, new Page("He wants our supplies.\nHe has men with him.",
                new Choice("Give him something.", 206, "Give him what he wants.", true, "wills", true),
                new Choice("Refuse.", 207, "Refuse."),
                new Choice("Raise the rifle.", 206, "Point the rifle at him."),
                true, "rifle"));
        // A line that only opens with "[" loses that sign and stays white.
        mPages.put(206, new Page("Wills let us pass.\n[Photo received\nThat's the tower.",
                new Choice("Head there.", 208, "Head there."),
                new Choice("Wait for dark.", 208, "Wait for dark.")));
        mPages.put(207, new Page("His men gave me a beating.\nI'm still standing.",
                new Choice("Get up.", 208, "Get up.", true, "beating", true),
                new Choice("Breathe.", 208, "Breathe.")));
        // This choice pairs "markos" with 209, "Ellinor" with 210 and "rifle" with 211, ending
        // with 212, the page where she climbs the wall. The page ends with three falses, one for
        // each name, like page 22.
        mPages.put(208, new Page("The tower is ahead.\nThere's a way in, if someone can open it.",
                new Choice("Get inside.", "Get inside.", 0, 0, 0, "markos", 209, "Ellinor", 210, "rifle", 211, 212),
                new Choice("Climb the wall.", 212, "Climb the wall."),
                true, false, false, false));
        mPages.put(209, new Page("Markos knew the back door.\nWe're in.",
                new Choice("Go up.", 213, "Go up."),
                new Choice("Look around.", 213, "Look around.")));
        mPages.put(210, new Page("Ellinor picked the lock.\nWe're in.",
                new Choice("Go up.", 213, "Go up."),
                new Choice("Keep watch.", 213, "Ellinor, keep watch at the door.", true, "Ellinor", false)));
        mPages.put(211, new Page("I shot the lock off.\nI'm in.",
                new Choice("Go up.", 213, "Go up."),
                new Choice("Look around.", 213, "Look around.")));
        mPages.put(212, new Page("I climbed the wall.\nI cut my hand on the way.",
                new Choice("Go up.", 213, "Go up.", -1, 0, 0, 641),
                new Choice("Look around.", 213, "Look around.")));
        mPages.put(213, new Page("I'm bleeding more than I thought.",
                new Choice("Keep moving.", 215, "Keep moving."),
                new Choice("Wrap it up.", 216, "Wrap it up tight."),
                new Choice("Clean it.", 214, "Clean it with the alcohol."),
                true, "health", 2));
        mPages.put(214, new Page("The alcohol stings.\nThe bleeding stopped.",
                new Choice("Good.", 216, "Good.", 1, 0, 0, 641),
                new Choice("Rest.", 216, "Rest a little.", 1, 0, 0, 641)));
        // The page ends with true, true, the line in which she acts alone, and 216, the page that
        // all three choices also name.
        mPages.put(215, new Page("The stairs are collapsing!\nUp or down, now!",
                new Choice("Up.", 216, "Go up!", 0, 0, 1, 641),
                new Choice("Down.", 216, "Go back down!"),
                new Choice("Jump.", 216, "Jump for the landing!", -1, 0, 0, 641),
                true, true, "I jumped on my own.", 216));
        // The key after the line in which she acts alone is 640, the "distrust" end page.
        mPages.put(216, new Page("The tower door needs a code.\nThe alarm is going!\nPick one, quick!",
                new Choice("Four digits.", 217, "Try the four digits."),
                new Choice("Six digits.", 217, "Try the six digits."),
                true, "I had to guess.", 640));
        // A line wrapped in backticks shows in its own colour without them.
        mPages.put(217, new Page("The door opened.\nThe device is here.\n`Reading: 42 hertz`",
                new Choice("Take the device.", 218, "Take it.", true, "device", true),
                new Choice("Start the virus.", 218, "Start the virus on it.", true, "virus", true)));
        mPages.put(218, new Page("The tower is shaking.\nSTATIC\nWe run.", true, 651, 3, "Candice"));
        mPages.put(640, new Page("I'm done listening to you.\nDon't message me again.", true, "distrust"));
        mPages.put(641, new Page("I've lost too much blood.\n@beat\n(The phone slips from her hand.)", true, "hurt"));

        // CHAPTER THREE
        mPages.put(651, new Page("CHAPTER THREE\nThe charges are set around the tower base.\n-the radio crackles-",
                new Choice("Take the charges.", 652, "Take them.", true, "charges", true),
                new Choice("Leave them.", 652, "Leave them.")));
        // A line wrapped in "=" takes Aletha's colour. Page 651's line starts with "-", which
        // makes HashAdapter remove every dash in it.
        mPages.put(652, new Page("A girl named Aletha found us.\n=Aletha: I know a way through the tunnels.=",
                new Choice("Listen to her.", 653, "Listen to her.", true, "aletha", true),
                new Choice("Ignore her.", 653, "Ignore her.")));
        mPages.put(653, new Page("_L:Ellinor and Markos argue about the route.}Nobody argues with me now.\nThere's a key on a hook.",
                new Choice("Take the key.", 654, "Grab the key.", true, "key", true),
                new Choice("Leave it.", 654, "Leave it.")));
        // Lines wrapped in "+" or starting with "> " mark the computer's voice; the "> " line
        // keeps its leading space and is centred. The gate choice pairs "key" with 655, where the
        // gate won't open, beside 656, where they are through.
        mPages.put(654, new Page("+ORBIS ONLINE+\n> Orbis is the tower's old computer.\nIt wants a key to open the gate.",
                new Choice("Open the gate.", 656, "Open the gate.", 0, 0, 0, "key", 655),
                new Choice("Wake Orbis.", 656, "Wake Orbis up.", true, "orbis", true),
                true, false));
        // A line ending in "_" loses that sign and shows centred and grey.
        mPages.put(655, new Page("The gate won't open.\nThe tunnel is flooding.\nConnection dropped_"));
        mPages.put(656, new Page("We're through the gate.\nThe pulse is coming from here.", true, 862, 4, "Candice"));

        // CHAPTER FOUR, THE EPILOGUE
        mPages.put(862, new Page("CHAPTER FOUR\nIt's quiet now.\nI'm so tired.",
                new Choice("Rest.", 977, "Get some rest."),
                new Choice("Keep watch.", 977, "I'll keep watch with you.")));
        // This choiceless page names a follow-up page, 978, with a message worded like that page's
        // opening, followed by null. Page 1068 does the same with 1069.
        mPages.put(977, new Page("I'm going to sleep for a while.\nI'll message you when I wake up.",
                true, 3, "Candice", "I'm awake. Are you there?", 978, null));
        mPages.put(978, new Page("I'm awake.\nThe sun is up.\nThe General wants us at the garrison.",
                new Choice("Go to him.", 1068, "Go to the garrison."),
                new Choice("Stay here.", 1070, "Stay where you are.")));
        mPages.put(1068, new Page("It's a long walk.\nI'll write when we get there.",
                true, 1, "Candice", "We made it to the garrison.", 1069, null));
        // This page uses another constructor, with true and "Candice" placed before its text, and
        // it has no choices.
        mPages.put(1069, new Page(true, "Candice", "We made it to the garrison.\nThe pulse has stopped.\nThank you for staying with me."));
        mPages.put(1070, new Page("We stayed.\nThe pulse faded on its own.\nThank you for staying with me.", true, "epilogue"));
    }

    /**
     * Returns the page stored under this number, or null when no page was put under it, as
     * HashMap.get does for a missing key.
     */
    public Page getPage(int pageNumber) {
        return mPages.get(pageNumber);
    }
}
