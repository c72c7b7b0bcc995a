package com.mivorio.dev866057.app989978;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
   @Override
   public final void a(f_2 builder)
   {
      // Decodes images at full 32-bit colour instead of the library's lower-memory default.
      builder.g = DecodeFormat.PREFER_ARGB_8888;
   }
}
