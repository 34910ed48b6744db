// Stand-in for advancedrecyclerview's ClickCallback: told of each tap on an item view.
package com.github.stephenvinouze.advancedrecyclerview.callbacks;

import android.view.View;

public interface ClickCallback {

    void onItemClick(View view, int position);
}
