/*
 * Empty ViewModel base that gives the app's view models a common type.
 */
package com.melbezo.pos.ui.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
