/*
 * Downloads the first provider's guide file and rebuilds the shared channel and programme lists
 * from it. run fetches the provider URL once to size the progress dialog, posts a DispatchRunnable
 * to the UI thread, then streams the URL into a file through downloadFile. Only after that
 * succeeds does it clear both lists and pull-parse the saved XML. It gathers attributes and text
 * into locals and adds a ChannelGuide or Programme at each matching end tag.
 */
package app.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import app.util.UrlFetcher;

import com.lorretec.mooda.Models.ChannelGuide;
import com.lorretec.mooda.Models.GuideProv;
import com.lorretec.mooda.Models.Programme;

import app.listeners.DispatchRunnable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import app.media.LoadingDialog;
import app.media.Utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class GuideUpdateTask implements Runnable {

    public final Context context;
    public final Activity activity;
    public final LoadingDialog progressHelper;

    /* ------------------------------------------------------------
       Constructor
       ------------------------------------------------------------ */

    public GuideUpdateTask(Context c) {
        // The context must be an Activity, since run posts work through runOnUiThread; any other
        // context fails this cast.
        this.context = c;
        this.activity = (Activity) this.context;
        this.progressHelper = new LoadingDialog(context);
    }

    /**
     * Expected download size, used as the denominator for the percentage; downloadedBytes
     * accumulates over every chunk this instance writes.
     */
    public int totalBytes = 0;
    public long downloadedBytes = 0;

    public void downloadFile(String fileName, String fileUrl) throws Exception {
        try {
            try (BufferedInputStream in = new BufferedInputStream(new URL(fileUrl).openStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {
                byte[] dataBuffer = new byte[1024];
                int bytesRead;
                int read = 0;
                while ((bytesRead = in.read(dataBuffer, 0, 1024)) != -1) {
                    fileOutputStream.write(dataBuffer, 0, bytesRead);
                    read += bytesRead;
                    long downloaded = downloadedBytes += bytesRead;
                    // Percentage of the expected size: 512 bytes of 2048 gives 25. A totalBytes of
                    // zero throws ArithmeticException here, which ends the download through the
                    // catch below.
                    int progress = (int) (downloaded * 100 / totalBytes);
                    ProgressDialog dialog = this.progressHelper.dialog;
                    if(dialog != null){ dialog.setProgress(progress); }
                    // Then replaces that percentage with the running byte count; the string
                    // round-trip throws NumberFormatException once the count passes the int range.
                    int bytesDownloaded = Integer.parseInt(String.valueOf(downloadedBytes));
                    ProgressDialog dialog1 = this.progressHelper.dialog;
                    if(dialog1 != null){ dialog1.setProgress(bytesDownloaded); }
                    String fileInfo = Utils.formatFileSize(read) + "/" + Utils.formatFileSize(totalBytes);
                    if(dialog1 != null){ dialog1.setProgressNumberFormat(fileInfo); }
                }
            }
        } catch (Exception e) {
            // Dismisses the dialog and rethrows so run sees the failure; the finally block
            // dismisses it again.
            this.progressHelper.dismissDialog();
            throw e;
        }finally {
            this.progressHelper.dismissDialog();
        }
    }

    /* ------------------------------------------------------------
       Scarica la guida e ne legge il file xml.
       ------------------------------------------------------------ */

    @Override
    public void run() {
        // Only the first provider is used; an empty providers list throws here, outside the try.
        GuideProv provider = ChannelGuideCache.providers.get(0);
        try {
            // Fetches the whole content once just to measure it, so the URL is read twice per run.
            totalBytes = UrlFetcher.fetch(provider.getUrl()).length();
            // Posted from run's thread, this may not have executed when the download starts, so
            // downloadFile checks the dialog for null on every chunk.
            this.activity.runOnUiThread(new DispatchRunnable(3, this));
            downloadFile(GuideState.directory + provider.getFile() ,provider.getUrl());
        } catch (Exception e) {
            this.progressHelper.dismissDialog();
            // A failed download keeps the lists of the last guide read
            return;
        } finally {
            this.progressHelper.dismissDialog();
        }
        // Readers see ready false from here until parsing ends, which covers the window in which
        // the lists are empty or partly rebuilt.
        GuideState.ready = false;
        GuideProv providerItem = ChannelGuideCache.providers.get(0);
        // Cleared only after the download succeeded.
        ChannelGuideCache.channels.clear();
        ChannelGuideCache.programmes.clear();

        try (FileInputStream guideFile = new FileInputStream(GuideState.directory + providerItem.file)) {

            /* Istanzia un XmlPullParserFactory. */

            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();

            /* Attiva il supporto per i namespace. */
            parserFactory.setNamespaceAware(true);
            /* Istanzia un XmlPullParser. */
            XmlPullParser xpp = parserFactory.newPullParser();

            /* Imposta l'alberatura del file xml. */
            xpp.setInput(guideFile,  null);

            /* Memorizza il tipo di corrente elemento xml. */

            int eventType;
            /* Nome dell'elemento. */

            String tagName;
            /* Valore dell'elemento. */

            String text = null;

            /* Dati del canale corrente. */

            String id = null;
            String displayname = null;
            String icon = null;

            /* Dati del programma corrente. */

            String date = null;
            String dateNf = null;
            String channelid = null;
            String title_nf = null;
            String description_nf = null;
            String categoria_nf = null;

            /* Esamina gli elementi del file xml e li mantiene. */

            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {

                eventType = xpp.getEventType();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        /* Elemento iniziale trovato, gestisce i suoi attributi. */
                        int length = xpp.getAttributeCount();
                        // Attributes are taken from any start tag, whatever its name; a later
                        // element carrying one of these names overwrites the value kept so far.
                        for (int i = 0; i < length; i++) {
                            String attributeName = xpp.getAttributeName(i);
                            if(attributeName.equals("id")){
                                id = xpp.getAttributeValue(i);
                            }
                            if(attributeName.equals("start")){ date = xpp.getAttributeValue(i); }
                            if(attributeName.equals("stop")){ dateNf = xpp.getAttributeValue(i); }
                            if(attributeName.equals("channel")){ channelid = xpp.getAttributeValue(i); }
                        }
                        // An icon inside a programme also sets this field.
                        if(xpp.getName().equals("icon")){ icon = xpp.getAttributeValue(null, "src"); }
                        break;
                    case XmlPullParser.TEXT:
                        /* Valore interno di un elemento trovato, lo memorizza. */
                        text = xpp.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        /* Elemento finale trovato, lo controlla. */
                        tagName = xpp.getName();
                        if(tagName.equals("display-name")){
                            displayname = text;
                        }
                        if(tagName.equals("title")){ title_nf = text; }
                        if(tagName.equals("desc")){ description_nf = text; }
                        if(tagName.equals("category")){ categoria_nf = text; }
                        if(tagName.equals("channel")){
                            // The second argument is always null. id, name and icon are reset so
                            // that a channel lacking them does not inherit the previous channel's
                            // values.
                            ChannelGuide channel = new ChannelGuide(id, null, displayname, icon);
                            ChannelGuideCache.channels.add(channel);
                            id = null;
                            displayname = null;
                            icon = null;
                        }
                        if(tagName.equals("programme")) { /* Elemento programma letto, lo inserisce nell'array. */
                            Programme programme = new Programme(date, dateNf, channelid, title_nf, description_nf, categoria_nf);
                            ChannelGuideCache.programmes.add(programme);
                            title_nf = null;
                            description_nf = null;
                            categoria_nf = null;
                            // icon is reset here too, since an icon inside a programme would
                            // otherwise be attached to the next channel; id is not reset here.
                            icon = null;
                            date = null;
                            dateNf = null;
                            channelid = null;
                        }
                        break;
                }

                /* Il prossimo elemento. */
                xpp.next();
            }
        } catch (Exception e) {
            // A parse error is only logged, and the entries read so far stay in the lists.
            Log.d("TESTO-X", "Error: " + e.getMessage());
        }

        // Set even after a parse error, so ready means parsing stopped, not that the guide is
        // complete.
        GuideState.ready = true;

    }
}
