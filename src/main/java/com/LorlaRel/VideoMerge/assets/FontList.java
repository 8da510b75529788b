/*
 * Holds the relative paths of the bundled font files, in a fixed order, as one shared list
 * constant.
 */
package com.LorlaRel.VideoMerge.assets;

import java.util.ArrayList;

public interface FontList {
    /**
     * An instance initializer of an anonymous ArrayList subclass fills the list once. The field is
     * implicitly public static final, but its contents stay modifiable.
     */
    ArrayList<String> fontFiles = new ArrayList<String>() {
        {

            add("fonts/HelveticaNeueLTStd-Lt.otf");
            add("fonts/Abel-Regular.ttf");
            add("fonts/ComicSansMS3.ttf");
            add("fonts/Constantia Bold Italic.ttf");
            add("fonts/CooperHewitt-Book.otf");
            add("fonts/DancingScript-Regular.ttf");
            add("fonts/Monotype Corsiva.ttf");
            add("fonts/GreatVibes-Regular.ttf");
            add("fonts/BebasNeue Regular.otf");
            add("fonts/Lobster_1.3.otf");
            add("fonts/Lucian Schoenschrift CAT.ttf");
            add("fonts/PoetsenOne-Regular.otf");
            add("fonts/Courgette-Regular.ttf");
        }

    };
}
