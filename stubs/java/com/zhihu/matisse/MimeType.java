// Stand-in for Matisse's MimeType: the system picker is asked for videos, so only that set is needed.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    VIDEO;

    public static Set<MimeType> ofVideo() {
        // Matisse's ofVideo lists each video format instead.
        return EnumSet.of(VIDEO);
    }
}
