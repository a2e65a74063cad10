/*
 * Writes a java.awt.Image as PNG to a file or to a caller's stream. encode() writes the signature
 * bytes, then instantiates each class in the static chunkTypes list in order. It hands every chunk
 * the one PNGInfo built for that call and lets the chunk write itself to a DataOutputStream over
 * the output. A failing critical chunk stops encoding, while a failing ancillary chunk is logged
 * and skipped unless its cause is an IOException. The chunk list is shared by all encoders in the
 * JVM, and a file-based encoder opens its file in the constructor and closes it at the end of
 * encode().
 */
package com.velsalor.png;

import java.awt.Image;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

public class PNGEncoder {

    private static final byte[] pngFileSignature = new byte [] {
        (byte)0x89,80,78,71,13,10,26,10
    };

    /**
     * Loaded when the class initializes, and a missing class surfaces as NoClassDefFoundError
     * through loadClass; the order here is the order in which chunks reach the output.
     */
    private static Class chunkTypes[] =
        new Class [] {
        loadClass ("com.velsalor.png.PNGHeaderChunk"),
        loadClass ("com.velsalor.png.PNGTimeChunk"),
        loadClass ("com.velsalor.png.PNGTextChunk"),
        loadClass ("com.velsalor.png.PNGDataChunk"),
        loadClass ("com.velsalor.png.PNGEndChunk")
    };

    /**
     * True only when this encoder opened the stream itself, which decides whether encode() closes
     * it.
     */
    private boolean isFile = false;
    private OutputStream pngStream;
    private Image pngImage;
    private PNGInfo pngInfo;
    /**
     * Destination of log() warnings; null silences them.
     */
    private PrintStream warningStream;
    /**
     * Passed into the PNGInfo at encode(); null when setImageText was never called.
     */
    private String imageText;

    public PNGEncoder(Image pngImage, File pngFile)
            throws PNGInvalidParameterException {
        this(pngImage, pngFile, null);
    }

    public PNGEncoder(Image pngImage, OutputStream pngStream)
            throws PNGInvalidParameterException {
        this(pngImage, pngStream, null);
    }

    /**
     * Opens the FileOutputStream immediately, so the file is created or truncated even if encode()
     * is never called. An open failure is rethrown as PNGInvalidParameterException with the
     * IOException nested.
     */
    public PNGEncoder(Image pngImage, File pngFile, PrintStream warningStream)
            throws PNGInvalidParameterException {
        if (pngImage == null) {
            throw new PNGInvalidParameterException(this,
                0,
                    "PNGEncoder(Image, File, PrintStream)",
                    "null Image parameter");
        }
        if (pngFile == null) {
            throw new PNGInvalidParameterException(this,
                0,
                    "PNGEncoder(Image, File, PrintStream)",
                    "null File parameter");
        }
            this.warningStream = warningStream;
            this.pngImage = pngImage;

        try {
            this.pngStream = new FileOutputStream(pngFile);
        } catch (IOException e) {
            throw new PNGInvalidParameterException(this,
                2,
                    "PNGEncoder(Image, File, PrintStream)",
                    "Invalid File parameter", e);
        }

        this.isFile = true;
    }

    /**
     * The caller keeps ownership of pngStream: encode() flushes it but never closes it.
     */
    public PNGEncoder(Image pngImage, OutputStream pngStream,
                      PrintStream warningStream)
            throws PNGInvalidParameterException {
        if (pngImage == null) {
            throw new PNGInvalidParameterException(this,
                0,
                   "PNGEncoder(Image, OutputStream, PrintStream)",
                   "null Image parameter");
        }
        if (pngStream == null) {
            throw new PNGInvalidParameterException(this,
                0,
                   "PNGEncoder(Image, OutputStream, PrintStream)",
                   "null OutputStream parameter");
        }
        this.pngImage = pngImage;
        this.pngStream = pngStream;
        this.warningStream = warningStream;
    }

    private PNGEncoder() {
        // private so as not to be called
    }

    /**
     * Read only when encode() builds its PNGInfo, so it affects encodes started after this call.
     */
    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    /**
     * Validates the whole array before replacing the list, so a rejected array leaves the previous
     * list in place. An accepted array is kept by reference, and because the field is static it
     * changes the chunk order for every encoder.
     */
    public void setPNGChunkTypes(Class chunkTypes[]) throws PNGInvalidParameterException {
        if (chunkTypes == null) {
            throw new PNGInvalidParameterException(this,
                0,
                    "setPNGChunkTypes(Class[])", "null parameter");
        }

        // check all the types of the classes in the array

        int i, len = chunkTypes.length;
        if (len == 0) {
            throw new PNGInvalidParameterException(this,
                1,
                    "setPNGChunkTypes(Class[])", "array length == 0");
        }

        for (i = 0; i < len; i++) {
            if (chunkTypes[i] == null) {
                throw new PNGInvalidParameterException(this,
                    1,
                        "setPNGChunkTypes(Class[])",
                        "index " + i + " in array is null");
            }

            // Interfaces and unrelated classes fail here; abstract subclasses pass and only fail
            // later, when encode() tries to instantiate them.
            if (!PNGChunk.class.isAssignableFrom (chunkTypes[i])) {
                throw new PNGInvalidParameterException(this,
                    1,
                    "setPNGChunkTypes(Class[])",
                    "index " + i + " in array is " + " of type " + chunkTypes[i].getName() + "; must derive from PNGChunk");
            }
        }

        PNGEncoder.chunkTypes = chunkTypes;
    }

    public final void encode() throws PNGException {
        int imageWidth = pngImage.getWidth (null);
        int imageHeight = pngImage.getHeight (null);

        // A zero dimension is rejected before anything is written to the stream.
        if (imageWidth == 0 || imageHeight == 0) {
            throw new PNGException(this, 3,
                "encode()", "image width == 0 || image height == 0");
        }

        // A fresh PNGInfo per call stamps the current date and fixes the format settings the
        // chunks check, such as PNGDataChunk's requirement of the Java color type, default
        // compression and filtering, and no interlacing.
        this.pngInfo =
            new PNGInfo(this.pngImage,imageWidth,imageHeight,this.imageText,
                        new Date(),PNGInfo.EIGHT_BITS_PER_PIXEL,
                        PNGInfo.JAVA_COLOR_TYPE,
                        PNGInfo.DEFAULT_PNG_COMPRESSION,
                        PNGInfo.DEFAULT_PNG_FILTERING,
                        PNGInfo.NO_INTERLACING);

        try {
            // If this fails, nothing has been written yet. On a file-based encoder a second
            // encode() fails here, because the first call closed the stream.
            this.pngStream.write(PNGEncoder.pngFileSignature);
        } catch (IOException e) {
            throw new PNGException(this, 5,
                "encode()", "unable to write PNG file signature", e);
        }

        int i, len = PNGEncoder.chunkTypes.length;
        // One DataOutputStream wraps the output for all chunks and is flushed once after the loop.
        DataOutputStream dataStream = new DataOutputStream(this.pngStream);
        PNGChunk pngChunk = null;

        for (i = 0; i < len; i++) {
            pngChunk = null;
            try {
                // newInstance needs an accessible no-argument constructor; otherwise encoding
                // stops with code 4, after the signature and any earlier chunks have been written.
                pngChunk = (PNGChunk)PNGEncoder.chunkTypes[i].newInstance();
            } catch (InstantiationException e) {
                throw new PNGException(this, 4,
                    "encode()", "error instantiating PNGChunk", e);
            } catch (IllegalAccessException e) {
                throw new PNGException(this, 4,
                    "encode()", "error instantiating PNGChunk", e);
            }

            try {
                pngChunk.setPNGInfo(this.pngInfo);
            } catch (PNGInvalidParameterException e) {
                // ignored
            }

            try {
                // PNGException is caught first, so only other exceptions, including runtime ones,
                // reach the generic catch, where they are wrapped with code 7 and abort.
                pngChunk.write(dataStream);
            } catch (PNGException e) {
                // a failing critical chunk aborts the encoding
                if (pngChunk.isCriticalChunk()) {
                    throw e;
                }

                // otherwise we only abort if the nested exception is
                // an i/o exception

                if (e.getNestedException() instanceof IOException) {
                    throw e; // iterate no more
                }

                // An ancillary failure without an IOException cause leaves this chunk out, keeps
                // the chunks already written and moves on to the next class.
                this.log("Error writing ancillary chunk; skipping chunk: " +
                         pngChunk.getClass().getName() +
                         "; Exception detail: " +
                         e.getMessage());

            } catch (Exception e) {
                throw new PNGException(this, 7,
                    "encode()", "unknown Exception thrown when writing chunk",
                    e);
            }
        } // for each PNGChunk in chunkTypes

        // flush and clean up

        try {
            // A flush failure is only logged, so encode() can return normally even when the final
            // bytes did not reach the output.
            dataStream.flush();
        } catch (IOException e) {
            this.log("Unable to flush() the .png stream; Exception detail: " +
                     e.toString());
        }

        if (this.isFile) {
            try {
                // Closed only for streams opened by the file constructor; errors here are logged,
                // not thrown.
                this.pngStream.close();
            } catch(IOException e) {
                this.log("Unable to close() the .png file output stream; Exception detail: " +
                         e.toString());
            }
        } // if we were a File
    }

    private void log(String message) {
        // Warnings are dropped when no stream was given; a null message prints as the word null.
        if (this.warningStream != null) {
            if (message == null) {
                message = "null";
            }
            this.warningStream.println(this.getClass().getName() + ": Warning: " + message);
        }
    }


    /**
     * Used by the static field initializer; converts the checked ClassNotFoundException into the
     * unchecked NoClassDefFoundError so it can run inside that initializer.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

}
