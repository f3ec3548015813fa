// Stand-in for AndEngine's FillResolutionPolicy (the real library is not available here): the
// render view fills its parent, which is what the stand-in's view does anyway.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
