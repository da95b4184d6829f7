// Stand-in for the maker's recording library, which can't be had: the callback type the app implements (it overrides nothing).
package com.dratetec.recording.pablo;

public interface PabloDelegate {
}
