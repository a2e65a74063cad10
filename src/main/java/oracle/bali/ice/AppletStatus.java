package oracle.bali.ice;

// keep track of the applet state
class AppletStatus {
    /**
     * Volatile so flag changes are seen by other threads without locking.
     */
    volatile boolean loaded;
    volatile boolean inited;
    volatile boolean running;
    volatile boolean destroyed;
    volatile boolean disposed;

    AppletStatus() {
	loaded =
	inited =
	running =
	destroyed =
	disposed = false;
    }
}
