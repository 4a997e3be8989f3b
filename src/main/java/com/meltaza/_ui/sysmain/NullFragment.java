/*
 * Declares a fragment type that adds no members of its own to its base fragment.
 */
package com.meltaza._ui.sysmain;

import com.meltaza.base.RootBaseFragment;

public class NullFragment extends RootBaseFragment{

}
