/** Every test draws its screens with Robolectric's native graphics, as a phone does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.my.mp3tools;

import org.robolectric.annotation.GraphicsMode;
