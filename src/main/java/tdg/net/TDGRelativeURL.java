package tdg.net;

import java.applet.Applet;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import tdg.Perspective;

/**
 * Resolves a URL that may be relative: against the applet's document base when the chart runs
 * in an applet, else against the working directory.
 */
public class TDGRelativeURL {
	private TDGRelativeURL() {
	}

	public static URL getURL(Perspective p, String url) throws MalformedURLException {
		Applet applet = p.getApplet();
		if (applet != null) {
			// In an applet every string goes through here. An absolute URL stays as it is, and
			// only a relative one is resolved against the page.
			return new URL(applet.getDocumentBase(), url);
		}
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			// A string without a protocol, such as "data/chart.xml", becomes a file URL under the
			// working directory.
			return new File(url).toURI().toURL();
		}
	}
}
