/*
 * Stand-in for the shrunk build's Glide options holder f_2: carries the decode format that a
 * module sets in field g.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {

    public DecodeFormat g;
}
