/*
 * Embeds an applet in a document layout box and serves as its AppletStub and AppletContext.
 * Lifecycle requests (load, init, start, stop, destroy, resize, show document) are pushed onto an
 * event queue and handled one at a time by a handler thread that init starts. That thread runs in
 * the thread group of a class loader shared per code base, and it joins a separate loader thread
 * that instantiates the applet. The two threads share the status flags. Boxes are cached in a
 * static table, so a revisited page reuses its already-loaded applet. Callers use getBoxApplet,
 * then addParam, then init, then activeShow.
 */
package oracle.bali.ice;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

//
//  Container element which contains a java applet.
// 
class BoxApplet extends Box
    implements ActiveBox, AppletStub, AppletContext, Runnable {

    /**
     * Maps the key built in getBoxApplet to its box; removeCachedApplets drops entries by key
     * prefix or clears the whole table.
     */
    private static Hashtable appletBoxes = new Hashtable();

    /**
     * The handler thread runs the event loop in run(); loaderThread is non-null only while an
     * APPLET_LOAD is being handled, and run() compares the current thread against it to choose
     * runLoader.
     */
    private Thread handlerThread = null;
    private Thread loaderThread = null;

    /**
     * Taken from the class loader; the handler thread is created inside it, so APPLET_QUIT can
     * stop it through the group.
     */
    private ThreadGroup appletThreadGroup = null;

    /**
     * Pending events; pushed by queueEvent and popped by getNextEvent, both synchronized on this
     * box.
     */
    private Queue queue = new Queue();
    /**
     * Set by stopLoading when no loader thread exists yet, so that the next APPLET_LOAD is
     * skipped; run() clears it after every event, so it only affects the event handled next.
     */
    private boolean loadAbortRequest = false;
    private AppletStatus status = new AppletStatus();
    private URL appletCodeBase = null;
    /**
     * Keys are upper-cased both here and in getParameter, which makes parameter lookup
     * case-insensitive.
     */
    private Hashtable paramList = new Hashtable();

    private FrameInfo frame = null;
    private int h_space = 0;
    private int v_space = 0;
    private int font_idx = 0;

    private Applet applet = null;

    private String [] archiveList = null;

    /**
     * Target box size; a negative value is a percentage of the frame's viewport, e.g. -50 means
     * half of it.
     */
    private int appletWidth = 10;
    private int appletHeight = 10;

    /**
     * Size given at construction; layout restores it when the available width changes, because
     * APPLET_RESIZE overwrites appletWidth and appletHeight.
     */
    private int startWidth = 10;
    private int startHeight = 10;

    private String apname = null;
    
    private BrowserClassLoader loader = null;

    private String baseTargetFrame = "_self";

    private Hashtable streams = new Hashtable();

    /**
     * Event ids dispatched by the switch in run().
     */
    private static final int APPLET_DISPOSE                 = 0x0000;
    private static final int APPLET_LOAD                    = 0x0001;
    private static final int APPLET_INIT                    = 0x0002;
    private static final int APPLET_START                   = 0x0003;
    private static final int APPLET_STOP                    = 0x0004;
    private static final int APPLET_DESTROY                 = 0x0005;
    private static final int APPLET_QUIT                    = 0x0006;
    private static final int APPLET_ERROR                   = 0x0007;
    private static final int APPLET_RESIZE                  = 0x0008;
    private static final int APPLET_LOADING_COMPLETED       = 0x0009;
    private static final int APPLET_SHOW_DOCUMENT           = 0x000A;

    /**
     * Loaders keyed by code base URL, shared by every box with the same code base.
     */
    private static Hashtable classloaders = new Hashtable();

    /**
     * Last width passed to layout; -1 ensures the first call resets the size.
     */
    private int prevVisWidth = -1;

    /**
     * Re-entrancy guard: while doResize runs, it and appletResize return immediately, so resize
     * calls the applet makes during setSize or validate queue no new events.
     */
    private boolean in_resize = false;

    private BoxApplet(DocContainer g_doc, FrameInfo frame, String apname, 
           String codeBase, int width, int height) {
        super(g_doc);

        this.frame = frame;

        // Only an exact ".class" or ".CLASS" suffix is stripped, e.g. "pkg/Foo.class" becomes
        // "pkg/Foo".
        if (apname.endsWith(".class") || apname.endsWith(".CLASS"))
            apname = apname.substring( 0, apname.lastIndexOf('.') );
        this.apname = apname;

        appletCodeBase = null;
        if (codeBase != null) {
            // Without the trailing slash, URL resolution would treat the last path segment as a
            // file and replace it instead of descending into it.
            if (!codeBase.endsWith("/"))
                codeBase = codeBase + "/";

            try {
                appletCodeBase = new URL(doc.getDocumentBase(), codeBase);
            } catch (MalformedURLException ex) {
                appletCodeBase = null;
            }
        }
        
        if (appletCodeBase == null) {
            // no codeBase specified or error constructing URL from codeBase
            // either way, default to document base.
            String base = doc.getDocumentBase().toString();
            if (!base.endsWith("/")) {
                base = base.substring( 0, base.lastIndexOf("/")+1 );
            }
            // If this fails too, the constructor returns with appletCodeBase null and the default
            // 10x10 sizes, and doResize is skipped.
            try {
                appletCodeBase = new URL(base);
            } catch (MalformedURLException ex) {
                // error creating codeBase from document base?!
                return;
            }
        }

        appletWidth = width;
        startWidth = width;
        appletHeight = height;
        startHeight = height;

        // The applet is still null here, so no minimum-size clamp applies.
        doResize();
    }

    public void activeHide() { 
        // Hiding stops the applet directly on the caller's thread instead of queuing APPLET_STOP;
        // stopApplet also clears doc.
        stopApplet();
    }

    public void activeInterrupt() {
       // do nothing
    }

    public void activeShow() { 
        // Until APPLET_INIT has succeeded, the start event only produces a status message.
        queueEvent(APPLET_START);
    }

    void addParam(String key, String val) {
        // Parameters are frozen once the applet is initialized; entity references like "&name;" in
        // the value are replaced using Lex.isochars.
        if (status.inited) return;
        val = new String(substituteFields(val, Lex.isochars));
        paramList.put(key.toUpperCase(), val);
    }

    public void appletResize(int width, int height) {
        // Called by the applet through its stub; the request is queued so that the handler thread
        // applies it, and it is ignored during doResize.
        if (in_resize)
            return;

        Dimension d = new Dimension(width,height);
        queueEvent(new AppletEvent(APPLET_RESIZE, d));
    }

    /**
     * Percent sizes are measured against the viewport minus the margin on both sides, e.g.
     * appletWidth -50, viewport 800 and margin 10 give docWidth 780 and newWidth 390. The result
     * is clamped to the applet's minimum size, and box and applet are resized only when the size
     * differs from the current one.
     */
    private void doResize() {

        if (in_resize)
            return;

        in_resize = true;

        int w = this.width;
        int h = this.height;

        Dimension docSize = frame.getViewportSize();
        int docWidth = docSize.width - 2 * frame.getMarginWidth();
        int docHeight = docSize.height - 2 * frame.getMarginHeight();

        // Clamping to 1 keeps a margin larger than the viewport from giving a zero or negative
        // basis for percentages.
        if (docWidth < 1) docWidth = 1;
        if (docHeight < 1) docHeight = 1;

        int newWidth = appletWidth;
        int newHeight = appletHeight;

        if (newWidth < 0) newWidth = -newWidth * docWidth / 100;
        if (newHeight < 0) newHeight = -newHeight * docHeight / 100;

        /**
         * check if resizing is necessary
         */
        if (w != newWidth || h != newHeight) {

            /**
             * Check to see if applet size is less than its minimum size.
             * Resize it to minimum size if it is.
             */
            if (applet != null) {
                Dimension appletMinSize = applet.getMinimumSize();
                if (newWidth < appletMinSize.width)
                    newWidth = appletMinSize.width;
                if (newHeight < appletMinSize.height)
                    newHeight = appletMinSize.height;
            }

            resize(newWidth, newHeight);

            if (applet != null) {
                applet.setSize(newWidth,newHeight);
                applet.validate();
            }
        }

        in_resize = false;
    }


    /**
     * Matches on the fully qualified class name, not on any NAME parameter, and scans the
     * document's components from last to first. Returns null once stopApplet has cleared doc.
     */
    public Applet getApplet(String appletName) {
        if (doc == null) 
            return null;

        for (int i=doc.getComponentCount(); i-->0; ) {
            Component component = doc.getComponent(i);

            if (component instanceof Applet) {
                Applet applet = (Applet)component;
                if (appletName.equals(applet.getClass().getName()))
                    return applet;
            }
        }
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    /**
     * Uses the same scan as getApplet, but returns null rather than an empty enumeration when doc
     * is null.
     */
    public Enumeration getApplets() {
        if (doc == null) 
            return null;

	Vector ve = new Vector();

        for (int i=doc.getComponentCount(); i-->0; ) {
            Component component = doc.getComponent(i);
            if (component instanceof Applet) {
                ve.addElement(component);
            }
        }

	return ve.elements();
    }

    public AudioClip getAudioClip(URL url) {
        // Audio is not supported; every call gets null.
        return(null);
    }

    static BoxApplet getBoxApplet(DocContainer doc, FrameInfo frame,
                        String apname, String codeBase, int width, int height,
                        int ttl) {
        String key = frame.getName() + doc.getDocumentBase().toString() +
                     apname + ttl;

        BoxApplet appletBox = 
                        (BoxApplet)appletBoxes.get(key);
        if (appletBox != null) { 
            // A reused box is rebound to the new document and frame, and its applet is re-attached
            // as the box's component.
            appletBox.doc = doc;
            appletBox.frame = frame;
            doc.setAWTComponent(appletBox, appletBox.applet);
        } else {
            appletBox = new BoxApplet(doc, frame, apname, codeBase, width, height);
            appletBoxes.put(key, appletBox);
        }
        return appletBox;
    }

    /**
     * Synchronized so that concurrent boxes get one loader per code base. A null code base is
     * stored under a placeholder string key, because Hashtable rejects null keys.
     */
    static synchronized BrowserClassLoader getClassLoader(URL cb) 
                                                            throws IOException {
        Object obj = null;
        if (cb == null)
            obj = new String("mailto");
        else
            obj = cb;

        BrowserClassLoader loader = (BrowserClassLoader)classloaders.get(obj);
        if (loader == null) {
            loader = new BrowserClassLoader(cb);
            classloaders.put(obj, loader);
        } 
        return loader;
    }

    public URL getCodeBase() {
        return(appletCodeBase);
    }

    public URL getDocumentBase() {
        if (doc != null)
            return(doc.getDocumentBase());
        else
            return(null);
    }

    public Image getImage(URL url) {
        Image img = null;

        // Images come through the applet's class loader, so this returns null until init or
        // runLoader has set loader.
        if (loader != null) { 
            img = loader.getImage(url);
            if (doc != null)
                doc.registerImage(img);
        }
        return(img);
    }

    /**
     * Blocks on this box's monitor until queueEvent notifies it. After disposal, the popped event
     * is dropped and null is returned.
     */
    private synchronized AppletEvent getNextEvent() throws InterruptedException {
        while (queue.empty()) {
            wait();
        }
        AppletEvent event = (AppletEvent)queue.pop();
        if (status.disposed)
            return(null);
        return( event );
    }

    /**
     * Backs the AppletContext stream API; the streams table is per box, not shared between
     * applets.
     */
    public InputStream getStream(String key) {
        return (InputStream)streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }

    public String getParameter(String key) {
        key = key.toUpperCase();
        Object val = paramList.get(key);
        if (val instanceof String)
            return((String)val);
        else
            return(null);
    }

    /**
     * Runs on the caller's thread: gets the loader, starts the handler thread, then queues LOAD
     * and INIT. Thread.interrupted clears the flag, and an interrupt here marks the box disposed.
     */
    void init() {
        if (status.inited) return;
        try {
            loader = getClassLoader( getCodeBase() );
            if (Thread.interrupted()) {
                status.disposed = true;
                queueEvent(APPLET_LOADING_COMPLETED);
                return;                 
            }
        } catch (IOException e) {
            status.disposed = true;
            queueEvent(APPLET_LOADING_COMPLETED);
            return;
        }
        appletThreadGroup = loader.getThreadGroup();
        // Start a thread to handle the applet's event queue
        handlerThread = new Thread(appletThreadGroup, this, 
                                                apname + "-handler");
        handlerThread.start();
        // LOAD is queued before INIT, and INIT reports "not loaded" if loading failed.
        queueEvent(APPLET_LOAD);
        queueEvent(APPLET_INIT);
    }

    public boolean isActive() {
        return status.running;
    }

    void layout(int width, boolean fin) {
        // A change in available width resets the target to the original size, so a size set by
        // APPLET_RESIZE lasts only until the next width change.
        if (prevVisWidth != width) {
            appletWidth = startWidth;
            appletHeight = startHeight;
            prevVisWidth = width;
        }
        doResize();
    }

    private synchronized void queueEvent(int eventId) {
        queueEvent( new AppletEvent(eventId) );
    }

    private synchronized void queueEvent(AppletEvent event) {
        // getNextEvent is the only waiter on this monitor, so notify is enough to wake the handler
        // thread.
        queue.push(event);      // Push the event onto the queue
        notify();               // Notify all waiting objects that an event happened.
    }

    static void removeCachedApplets(String host, String file) {
        // A null host or file empties the whole cache.
        if (host == null || file == null) {
            appletBoxes.clear();
            return;
        }

        String key = host + file;

        // Matching keys are collected first and removed afterwards, so the Hashtable is not
        // modified while it is being enumerated.
        Vector vec = new Vector();

        Enumeration keys = appletBoxes.keys();
        while (keys.hasMoreElements()) {
            String elem = (String)keys.nextElement();
            if (elem.startsWith(key))
                vec.addElement(elem);
        }

        for (int i=0; i<vec.size(); i++) {
            String elem = (String)vec.elementAt(i);
            appletBoxes.remove(elem);
        }

        return;
    }

    /**
     * Both the handler thread and the loader thread run this Runnable; only the loader thread
     * branches into runLoader.
     */
    public void run() {
        if (Thread.currentThread() == loaderThread) {
            runLoader();
            return;
        }
        for (;;) try {
            AppletEvent event = getNextEvent();
            try {
                switch (event.id) {
                    case APPLET_LOAD: /* load */
                        // Skips when an abort was requested, the applet is already loaded, or a
                        // load is in progress.
                        if (loadAbortRequest || status.loaded || 
                                                    loaderThread != null) {
                            break;
                        }

                        // The handler blocks on join until loading ends, so events queued
                        // meanwhile, such as INIT, wait. setLoaderThread is synchronized so that
                        // stopLoading sees the thread.
                        setLoaderThread(new Thread(this, "applet-loader"));
                        loaderThread.start();
                        loaderThread.join();
                        setLoaderThread(null);
                        break;
                    case APPLET_DISPOSE: /* dispose */
                        // Disposal only proceeds after APPLET_DESTROY; the applet is then removed
                        // from the document.
                        if (status.destroyed) {
                            if (doc != null)
                                doc.remove(applet);
                            status.loaded = false;
                            status.running = false;
                            status.disposed = true;
                            showStatus("Applet disposed.");
                        } else {
                            showStatus("Dispose: applet not destroyed.");
                        }
                        break;

                    case APPLET_INIT: /* Initialize the applet */
                        if (!status.inited) {
                            if (!status.loaded) {
                                showStatus("Init: applet not loaded.");
                                break;
                            }

                            applet.setFont(doc.getFont(font_idx));

                            // Zeroing the box size makes doResize see a mismatch, so it sizes the
                            // box now that the applet and its minimum size exist.
                            height = 0;
                            width  = 0;

                            doResize();

                            applet.init();
                            status.inited = true;
                            showStatus("Applet initialized");
                        }
                        break;
                    case APPLET_START: /* start */
                        if (!status.inited) {
                            showStatus("Start: applet <"+apname+"> not initialized.");
                            break;
                        }
                        // Repeated START events while running do nothing.
                        if (!status.running) {
                            applet.setVisible(true);
                            doResize();
                            applet.start();
                            applet.validate();
                            status.running = true;
                            showStatus("Applet started.");
                        }
                        break;
                    case APPLET_STOP: /* stop */
                        stopApplet();
                        break;

                    case APPLET_DESTROY: /* destroy */
                        // Destroy only needs the applet to be initialized; a running applet is
                        // hidden and destroyed without stop().
                        if (status.inited) {
                            applet.setVisible(false);
                            applet.destroy();
                            status.running = false;
                            status.destroyed = true;
                            showStatus("Applet destroyed.");
                        } else {
                            showStatus("Destroy: applet not stopped.");
                        }
                        break;
                    case APPLET_QUIT:
                        // Stops every thread in the loader's thread group, the handler included,
                        // and the loop then ends.
                        loader.getThreadGroup().stop();
                        return;

                    case APPLET_RESIZE:
                        // Stores the applet's requested size as the new target for doResize; it
                        // lasts until layout sees a width change.
                        appletWidth = event.d.width;
                        appletHeight = event.d.height;
                        if (doc != null && applet != null) {
                            applet.invalidate();
                            doc.doFullLayout();
                        }
                        break;

                    case APPLET_LOADING_COMPLETED:
                        showStatus("Applet Loading Completed");
                        break;

                    case APPLET_SHOW_DOCUMENT:
                        // "_blank" opens the page in a new window; this page and its applet
                        // keep running.
                        if ("_blank".equals(event.targetFrame)) {
                            JFrame window = new JFrame(event.url.toString());
                            window.getContentPane().add(new ICEBrowser(event.url.toString(), null));
                            window.setSize(600, 500);
                            window.setVisible(true);
                            break;
                        }
                        // Any other target stops a running applet first (which also clears doc),
                        // then passes the URL and target to the frame.
                        if (status.running) 
                            stopApplet();
                        frame.passMouseOverLink(1, event.url.toString(),
                                                event.targetFrame, null, 0, 0);
                        break;
                }
            } 
            catch (Exception e) {
            }
            catch (ThreadDeath e) {
                // Exceptions and Errors from applet code are swallowed so one bad event does not
                // end the loop; ThreadDeath, as thrown by the group stop, ends the handler.
                return;
            }
            catch (Error error) {
                /* IGNORE */
            }
            // Cleared after each event, so an abort request only covers the event handled next.
            loadAbortRequest = false;
        } catch (InterruptedException itexep) {
            // An interrupt while waiting for events ends the handler thread.
            return;
        }
    }

    /**
     * Runs on the loader thread. It gets the cached loader, applies archives, normalizes the class
     * name, instantiates the applet and attaches it. status.loaded is set last, only on success.
     */
    private void runLoader() {
        if (status.loaded) return;
        status.disposed = false;
        status.destroyed = false;
        try {
            loader = getClassLoader( getCodeBase() );
            if (Thread.interrupted()) {
                status.disposed = true;
                queueEvent(APPLET_LOADING_COMPLETED);
                return;
            }
        } catch (IOException e) {
            status.disposed = true;
            showStatus("Error: IO Error creating ClassLoader");
            queueEvent(APPLET_LOADING_COMPLETED);
            return;
        }

        if (archiveList != null)
            loader.setArchiveList(archiveList);

        // normalize the applet name: strip a .class or .java suffix
        // and change forward slashes to dots.

        if (apname == null) {
            // not set properly?!
            status.disposed = true;
        } else if (apname.endsWith(".class")) {
            // E.g. "pkg/Foo.class" becomes "pkg.Foo"; names without a suffix only get their
            // slashes replaced.
            apname = apname.substring(0, apname.length() - 6).replace('/', '.');
        } else if (apname.endsWith(".java")) {
            apname = apname.substring(0, apname.length() - 5).replace('/', '.');
        } else {
            apname = apname.substring(0, apname.length()).replace('/', '.');
        }

        try {
            // newInstance needs a public no-argument constructor. The interrupt check that follows
            // lets stopLoading cancel a load, in which case the new instance is discarded.
            applet = (Applet)loader.loadClass(apname).newInstance();
             if (Thread.interrupted()) {
                status.disposed = true;
                applet = null;
                showStatus("killed");
                return;
            }
        } catch (ClassNotFoundException e) {
            status.disposed = true;
            showStatus("load: class "+apname+" not found");
            return;
        } catch (InstantiationException inst) {
            status.disposed = true;
            showStatus("load: " + apname + " cannot be instantiated");
            return;
        } catch (IllegalAccessException ill) {
            status.disposed = true;
            showStatus("load: "+apname+" is not public or has no public constructor.");
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            status.disposed = true;
            showStatus(new StringBuffer("load: error loading "+apname).toString());
            return;
        } catch (ThreadDeath death) {
            status.disposed = true;
            showStatus("load: killed");
            return;
        } catch (Error errs) {
            status.disposed = true;
            showStatus(new StringBuffer("load: error: "+errs.getMessage()).toString());
            return;
        } finally {
            // Runs on every outcome of the try, success included, before the applet is attached
            // below.
            queueEvent(APPLET_LOADING_COMPLETED);
        }

        // The applet stays hidden until APPLET_START and is registered with the document as this
        // box's component.
        applet.setStub(this);
        applet.setVisible(false);
        doc.setAWTComponent(this, applet);
        status.loaded = true;
    }

    void setArchiveList(String [] archiveList) {
        this.archiveList = archiveList;
    }

    void setFont(final int font_idx) {
        this.font_idx = font_idx;
    }

    void setHSpace(final int h_space) {
        this.h_space = h_space;
    }

    /**
     * Synchronized with stopLoading so it reads a consistent loaderThread.
     */
    private synchronized void setLoaderThread(Thread thread) {
        this.loaderThread = thread;
    }

    /**
     * A null stream removes the key.
     */
    public void setStream(String key, InputStream stream) {
        if (stream == null)
            streams.remove(key);
        else
            streams.put(key, stream);
    }

    void setTargetFrame(String target) {
        this.baseTargetFrame = target;
    }

    void setVSpace(final int v_space) {
        this.v_space = v_space;
    }

    public void showDocument(URL url) {
        // Uses the target from setTargetFrame, which is "_self" until set.
        showDocument(url, baseTargetFrame);
    }

    public void showDocument(URL url, String target) {
       // Queued so that navigation happens on the handler thread after any pending events.
       queueEvent(new AppletEvent(APPLET_SHOW_DOCUMENT, url, target));
    }

    public void showStatus(final String msg) {
        // Messages are dropped when no frame is set.
        if (frame != null) 
            frame.showStatus(msg);
    }

    private void stopApplet() {
        if (status.running) {
            applet.setVisible(false);
            applet.stop();
            status.running = false;
            showStatus("Applet stopped.");
            // Clearing doc makes getApplet, getApplets and getDocumentBase return null until
            // getBoxApplet binds a document again.
            doc = null;
        } else {
            showStatus("Stop: applet not running.");
        }
    }

    private synchronized void stopLoading() {
        // runLoader's Thread.interrupted checks pick up this interrupt.
        if (loaderThread != null) {
            showStatus("Interrupting applet loader thread: "+loaderThread);
            loaderThread.interrupt();
        } else {
            // trying to stop load thread before it's been created
            // set loadAbortRequest to true
            loadAbortRequest = true;
        }
    }

    /**
     * Replaces each "&name;" with the character whose Integer code the table maps name to; e.g. if
     * "x" mapped to 65, "a&x;b" would become "aAb". Unknown names are copied as they are, and an
     * '&' with no later ';' ends substitution, with the rest copied as it is.
     */
    private StringBuffer substituteFields(final String val, Hashtable table) {
        StringBuffer buf = new StringBuffer(1200);
        final int slen = val.length();
        int spos = 0;
        while (spos < slen) {
            int asand = val.indexOf('&',spos);
            if (asand == -1) {
                buf.append( val.substring(spos) );
                break;
            }
            int semi = val.indexOf(';',asand);
            if (semi == -1) {
                buf.append( val.substring(spos) );
                break;
            }
            buf.append( val.substring(spos,asand) );
            String tmp = val.substring(asand+1,semi);
            Object result = table.get(tmp);
            if (result == null) {
                buf.append('&');
                buf.append(tmp);
                buf.append(';');
            } else {
                int intval = ((Integer)result).intValue();
                buf.append((char)intval);
            }
            spos = semi+1;
        }
        return( buf );
    }
}
