/*
 * Callback that receives a selected device as a Parcelable.
 */
package org.zallevia.link;

import android.os.Parcelable;

public interface CDMSession {

    void cdmDidSelectDevice(Parcelable selectedDevice);
}
