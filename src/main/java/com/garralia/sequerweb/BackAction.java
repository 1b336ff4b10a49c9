package com.garralia.sequerweb;

import android.os.Bundle;

    /**
     * The request that the next back press hands to MainActivity.onFragmentInteraction. One
     * static Bundle per process, shared by every reader and writer.
     */
    public class BackAction {
        public static Bundle bundle;

    }
