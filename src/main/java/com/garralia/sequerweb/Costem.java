package com.garralia.sequerweb;

import android.os.Bundle;

    /**
     * One static Bundle per process, shared by every reader and writer.
     */
    public class Costem {
        public static Bundle bundle;

    }
