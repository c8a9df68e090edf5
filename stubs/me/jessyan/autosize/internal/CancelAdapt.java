// Stand-in for AndroidAutoSize's marker (me.jessyan.autosize.internal.CancelAdapt): a screen that opts out of
// density adaptation. Nothing here adapts densities, so it only marks.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
