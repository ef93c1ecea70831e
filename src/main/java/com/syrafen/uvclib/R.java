package com.syrafen.uvclib;

public final class R {
    private R() {
    }


    public static final class attr {
        public static int portRatio = 2130903881;

        private attr() {
        }
    }

    public static final class styleable {
        public static int PortUVCCameraTextureView_portRatio = 0;
        public static int[] PortUVCCameraTextureView = new int[]{2130903881};

        private styleable() {
        }
    }
}
