// Stand-in for the string-protection runtime. It decodes nothing: the code points after the
// first come back as they stand, so equal protected values give equal strings and no hidden
// text is revealed.
package com.common;

public class decrypt_string {

    public static String decrypt(int[] codes) {
        return new String(codes, 1, codes.length - 1);
    }
}
