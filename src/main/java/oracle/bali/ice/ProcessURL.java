package oracle.bali.ice;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;

//
// a worker class run in a thread to process URL's
//
class ProcessURL implements Runnable {
    /**
     * Starts as the requested URL and is replaced by the loader's reported URL and, for jar files,
     * by the derived jam: URL; all later messages use the current value.
     */
    private URL url;
    private FrameInfo  frame;
    private Parser parser;
    private Component comp;
    /**
     * Form data sent as the request body; null or empty means no body, and only null allows the
     * lex cache to be used.
     */
    private String outputString;

    ProcessURL(FrameInfo frame, Component comp, Parser parser,
               URL url, String outputString) {                 
        this.frame = frame;
        this.comp = comp;
        this.parser = parser;
        this.url = url;
        this.outputString = outputString;
    }
    //construct Jam URL from URL parameters            
    private URL constructJamURL(URL url) throws MalformedURLException
    {
        String str = url.getProtocol() + "://" + url.getHost() + url.getFile();            
        String mainFile = url.getRef();
        if (mainFile == null || mainFile.equals(""))
        {     
            mainFile = "index.html";
        }           
        str = URLEncoder.encode(str);
        str = "jam://" + str + "/" + mainFile; 
        // Throws MalformedURLException when no handler for the jam protocol is available, which
        // run reports in the frame.
        return new URL(str);               
    }      
             
    public void run() {
        URL referer = frame.getReferer();
        BrowserURLLoader loader = null;
        // Repeats only through the continue after a jar rewrite; every other path returns.
        for (;;) {
            loader = new BrowserURLLoader(url, comp);
            URLConnection con = null;
            try {
                con = loader.openConnection();
                if (con == null) {
                    // A null connection is routed into the catch below so it is reported like any
                    // other open failure.
                    throw new IOException();
                }
                // set HTTP variables
                if (referer != null) {
                    con.setRequestProperty("Referer", referer.toExternalForm());
                }
                // set special HTTP output (append parameters)
                if (outputString != null && outputString.length() > 0)  {
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-type",
                                           "application/x-www-form-urlencoded");  
                    OutputStream out = con.getOutputStream();
                    BufferedWriter bw = new BufferedWriter
                                             (new OutputStreamWriter(out));                            
                    bw.write(outputString);
                    bw.flush();
                    // Closing the writer completes the request body before the response is read.
                    bw.close();                        
                }                    
            }
            catch (IOException e) {
                String str = "<H4>" + url.toString() + "<BR>" + "Cannot open connection </H4>";
                frame.htmlAppend(str);
                return;
            }
            // get input stream, so exceptions are thrown if authentication
            // fails
            try {
                loader.getInputStream();
            } catch (UnknownHostException e)        {
                final String unknownHostStr = "<H4>Unknown host : " + e.getMessage() +
                                         "<BR>" + 
                                         "</H4>";
                frame.htmlAppend(unknownHostStr);
                return;
            } catch (NoRouteToHostException e) {
                String noRouteToHostStr = "<hr>\nAn error occurred while connecting to " + 
                                          url.toString() + 
                                          "<dl><dt>The server responded with:</dt><dd>" + 
                                          e.getMessage() + 
                                          "</dd></dl><hr>";                                         
                frame.htmlAppend(noRouteToHostStr);
                return;    
            } catch (BrowserAuthException e) {
                final String authStr = e.getMessage();
                frame.htmlAppend(authStr);
                return;
            } catch (IOException e) {
                String err = "<H4>Cannot connect to " + url.toString() + "</H4>";
                frame.htmlAppend(err + "<p>" + e.getMessage());
                return;
            }
            // url is not invalid.
            String contentType = loader.getContentType();
            if (contentType == null) {
                contentType = "unknown";
            }
            // Takes the URL the loader reports after reading, so the document base, the jar check
            // and the messages below use it rather than the requested one.
            url = loader.getURL();            
            frame.setDocumentBase(url);           
            //Check whether we get jar file from server
            String filew = new String(url.getFile());
            // Only an all-lower or all-upper extension matches; a name such as app.Jar goes on to
            // the content-type checks.
            if (filew.endsWith(".jar") || filew.endsWith(".JAR"))
            {
                try {
                    url = constructJamURL(url);
                } catch (MalformedURLException e) {
                    String noRouteToJamStr = "An malformed URL was encountered while connecting to " +
                                             url.toString() + "<dl><dt>The response was :</dt>" + 
                                             "<dd>" +
                                             e.getMessage() + 
                                             "</dd></dl><hr>";
                    frame.htmlAppend(noRouteToJamStr);
                    return;
                }
                continue;
            }
            //Image Viewer
            if (contentType.equals("image/gif") || contentType.equals("image/jpeg")) {
                String imgHREF = "<H4>" + url.toString() + "</H4>" + 
                                 "<P> <CENTER><HR><IMG SRC=\"" + 
                                 url.toString() + "\"> <HR> </CENTER>";
                frame.htmlAppend(imgHREF);                                                
                return;
            }               
            if (contentType.startsWith("application")) {
                saveFromStream(loader);
                return;
            }
            // just start parsing, don't spawn a new thread
            try {
                LexCache cache = Browser.getLexCache();
                LexCacheCell cell = null;
                // A request with a body, even an empty one, is never cached.
                if (outputString == null && cache != null) {
                    cell = cache.beginCaching(url, contentType);
                    parser.setLexURLLoader(loader, contentType, cell);
                }
                else {
                    parser.setLexURLLoader(loader, contentType, null);
                }                    
            } catch (IOException e) {
                final String err = "<H4>Cannot connect to " + url.toString() + "<BR>" + 
                             "</H4>" + e.getMessage();
                frame.htmlAppend(err);
            }                
            // Any parser setup error has already been appended to the frame; run ends here either
            // way.
            return;
        }
    }

    /**
     * Passes the loader's input stream to BrowserTools for saving and appends a success or failure
     * line to the frame.
     */
    private void saveFromStream(BrowserURLLoader loader) {
        try {
            BrowserTools btools = new BrowserTools(comp);
            btools.saveFromStream(loader.getInputStream());
        }
        catch (IOException e) {
            String err = "<H4>Could not save " + url.toString() + "</H4>";
            frame.htmlAppend(err);
            return;
        }
        String ok = "<H4>" + url.toString() + "<BR>" + "File download complete </H4>";
        frame.htmlAppend(ok);
    } 
}
