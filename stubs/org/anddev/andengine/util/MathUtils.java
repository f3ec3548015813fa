// Stand-in for AndEngine's MathUtils (the real library is not available here): the random helpers
// the project calls.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {

    public static final Random RANDOM = new Random();

    public static int randomSign() {
        return RANDOM.nextBoolean() ? 1 : -1;
    }

    public static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
