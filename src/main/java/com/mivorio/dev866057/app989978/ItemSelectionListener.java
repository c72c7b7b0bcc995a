/*
 * Callback that receives the position of a chosen item.
 */
package com.mivorio.dev866057.app989978;

public interface ItemSelectionListener {
    void onItemSelected(int position);
}
