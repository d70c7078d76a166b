/*
 * Shows an animated radar loop. A background task reads the radar page's HTML for frame file
 * names, downloads each frame (cached in the app's files directory), lays it over the map layers
 * and appends it with its time to two index-aligned lists. A Handler on the UI thread steps
 * through those lists every 750 ms while the task may still be appending, so access to the lists
 * is synchronized on this view. loadRadar starts loading and playback together, and clearImages,
 * which it calls first, cancels any earlier task so that task adds no frames afterwards. setMarker
 * places a pulsing location marker over the image.
 */
package com.sellavel.ausweather.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.CurrentLocation;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class RadarImages extends FrameLayout {

    /**
     * The only reason code the shown code passes to onRadarFailed, sent when loading ends with no
     * frames at all.
     */
    public static int REASON_OFFLINE = 1;
    TouchImageView imageView;
    ArrayList<Bitmap> images;
    ArrayList<String> times;
    Bitmap background;
    Bitmap locations;
    Bitmap topography;
    Radar radar;
    Handler handler;
    /**
     * Index of the frame on screen. displayImage sets it and getNextImage advances it, so playback
     * resumes from a frame the user scrubbed to.
     */
    int imageIndex = 0;
    boolean zoomable = true;
    /**
     * Checked by the playback Runnable, so a tick that is already queued draws nothing after
     * pause.
     */
    boolean paused = false;
    LoadRadarTask loadRadarTask;
    RadarLoadListener radarLoadListener;
    LayoutInflater inflater;
    ProgressListener progressListener;

    public RadarImages(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        images = new ArrayList<>();
        times = new ArrayList<>();
        init();
    }

    public void init(){
        imageView = (TouchImageView) inflater.inflate(R.layout.radar_image_view, this, true).findViewById(R.id.image);
        // zoomable still holds its default of true when the constructor calls this; setZoomable
        // changes the view directly afterwards.
        imageView.setZoomEnabled(zoomable);
    }

    /**
     * Keeps images and times index-aligned. Locations are drawn above the frame, and the frame
     * above the background. The lists are shared with the UI thread, so their methods hold this
     * view's lock.
     */
    public synchronized void addImage(Bitmap image, String time){
        if(locations != null){
            image = overlay(image,locations);
        }
        image = overlay(background,image);
        images.add(image);
        times.add(time);
    }

    private void loadImages(Context context,LoadRadarTask task) {

        try {
            String urlRoot = radar.getURL();
            String html = Common.getDocumentFromURL(urlRoot).toString();
            String[] imagesToLoad = getRadarImages(html);
            String[] imagesToLoadNational = getNationalRadarImages(html);
            int i = 0;

            // Cancellation is checked after each download and again under the lock, because the
            // download is the slow step and clearImages may run during it.
            for (String file : imagesToLoad) {
                Bitmap bitmap = loadImageToFile(file,getDirectory(),context);

                if(task.isCancelled()){
                    return;
                }

                // For the national radar, frame i takes satellite image i from the parallel list
                // as its own background, and that image also replaces the shared background field.
                if(radar.isNationalRadar() && imagesToLoadNational != null) {
                    background = loadImageToFile(imagesToLoadNational[i], "http://www.bom.gov.au/gms/", context);
                    bitmap = overlay(background, bitmap);
                }
                // Under the lock clearImages takes, so a cancelled task adds nothing after it.
                synchronized (this) {
                    if (task.isCancelled()) {
                        return;
                    }
                    // addImage takes this view's lock again, which Java allows for the thread that
                    // already holds it.
                    addImage(bitmap, getTimeFromFileName(file));
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBackgroundImage(Context context) throws IOException {
        // The national radar has no transparencies here; its backgrounds arrive with each frame in
        // loadImages.
        if(radar.isNationalRadar()){
            return;
        }
        background = loadImageToFile(radar.getBackgroundID() + ".background.png","http://www.bom.gov.au/products/radar_transparencies/",context);
        locations = loadImageToFile(radar.getBackgroundID() + ".locations.png","http://www.bom.gov.au/products/radar_transparencies/",context);
        topography = loadImageToFile(radar.getBackgroundID() + ".topography.png","http://www.bom.gov.au/products/radar_transparencies/",context);
    }

    public synchronized String getTimeForIndex(int index){
        try{
            // An index outside the list gives "" rather than throwing, so the slider can ask for a
            // time before frames arrive.
            return times.get(index);
        }catch (Exception ee){
            return "";
        }
    }

    public synchronized void displayImage(int index){
        try{
            // Stored before the lookup, so even an out-of-range index moves where the next tick
            // starts; the exception is swallowed and the previous picture stays.
            imageIndex = index;
            imageView.setImageBitmap(images.get(index));
        }catch (Exception e){

        }
    }

    public void play() {
        paused = false;

        // Removing the old handler's callbacks leaves a single loop; without it each extra call to
        // play would add another loop and speed up the animation.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);

        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if(paused){
                    return;
                }
                try{
                    // Exceptions while getting the next frame are swallowed so the Runnable still
                    // reschedules itself below.
                    imageView.setImageBitmap(getNextImage());
                }catch (Exception e){}

                if(progressListener != null){
                    // Reports the index after advancing: with 6 frames and frame 5 shown, the next
                    // tick reports (0, 6).
                    progressListener.onProgressUpdated(imageIndex,images.size());
                }

                handler.postDelayed(this, 750);
            }
        };

        handler.postDelayed(r, 750);
    }

    public void pause(){
        paused = true;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    public synchronized Bitmap getNextImage(){
        // Example: with 3 frames and imageIndex 2, it becomes 3, wraps to 0, and frame 0 is
        // returned. With no frames it returns the background alone when one is loaded.
        imageIndex++;
        if(imageIndex > images.size()-1)
            imageIndex = 0;

        if(images.size() == 0 && background != null){
            return background;
        }else{
            return images.get(imageIndex);
        }
    }

    public void loadRadar(Radar radar){
        this.radar = radar;
        // Clearing first also cancels the previous task before the new one starts writing to the
        // lists.
        clearImages();
        loadRadarTask = new LoadRadarTask();
        loadRadarTask.execute();
        // Playback starts at once and picks up frames as the task appends them.
        play();
    }

    public synchronized void clearImages(){
        images.clear();
        times.clear();
        if(imageView != null){
            imageView.setImageResource(0);
        }
        imageIndex = 0;
        if(loadRadarTask != null){
            // cancel(true) also interrupts the worker thread. Because this runs under the lock,
            // the task's check-and-add in loadImages happens wholly before or wholly after it.
            loadRadarTask.cancel(true);
        }
    }

    /**
     * Each download is cached in the files directory under its own name, and later calls read it
     * from there, so a cached file is never fetched again. A download that does not decode throws
     * before anything is cached. The canonical-path check rejects names that resolve outside that
     * directory, such as ones containing "../".
     */
    public Bitmap loadImageToFile(String image, String url,Context context) throws IOException {
        File file = new File(context.getFilesDir() + "/" + image);
        String basePath = context.getFilesDir().getCanonicalPath();
        // The appended separator stops a sibling directory whose name merely begins with the base
        // path from passing the check.
        if(!file.getCanonicalPath().startsWith(basePath + File.separator)){
            throw new IOException("Invalid image name: " + image);
        }

        if(!file.exists()){
            Log.e("Radar Loading",image);
            Bitmap bitmap;
            // try-with-resources closes the connection before the decoded result is checked.
            try (InputStream in = new URL(url + image).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + url + image);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so Bitmap.compress ignores the quality value.
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                out.flush();
            }
            return bitmap;
        }else{
            Log.e("Radar Loading",image + " from cache");
            return BitmapFactory.decodeFile(context.getFilesDir() + "/" + image);
        }
    }

    /**
     * The result has bmp1's size and config, with bmp2 drawn at the top-left over it. A null bmp2
     * returns bmp1 itself, not a copy.
     */
    private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        if(bmp2 == null){
            return bmp1;
        }
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    public void setZoomable(boolean zoomable) {
        if(imageView != null){
            imageView.setZoomEnabled(zoomable);
            // Clicks are turned off whatever value is passed; the flag is stored for init.
            imageView.setClickable(false);
        }
        this.zoomable = zoomable;
    }

    public interface ProgressListener{
        void onProgressUpdated(int progress, int total);
    }

    public interface RadarLoadListener{
        void onRadarFailed(int reason);
    }

    public void setOnProgressUpdatedListener(ProgressListener progressUpdatedListener){
        progressListener = progressUpdatedListener;
    }

    public void setOnRadarLoadListener(RadarLoadListener radarLoadListener){
        this.radarLoadListener = radarLoadListener;
    }

    public String getTimeFromFileName(String file){
        // The third dot-separated part of the file name is read as a yyyyMMddHHmm stamp in UTC,
        // then formatted in the device's zone as day, short month, 12-hour time and AM/PM. A name
        // with fewer than three parts, or a bad stamp, throws.
        SimpleDateFormat dateFormatParser = new SimpleDateFormat("yyyyMMddHHmm");
        dateFormatParser.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = dateFormatParser.parse(file.split("\\.")[2]);
        } catch (ParseException e) {
            throw new RuntimeException("Failed to parse date: ", e);
        }

        dateFormatParser.setTimeZone(TimeZone.getDefault());
        return new SimpleDateFormat("dd MMM, hh:mmaa").format(date);
    }

    public void setMarker(RadarGroup radarGroup, CurrentLocation currentLocation){
        double distance = Common.distance(radarGroup.getLat(),currentLocation.getLat()
                ,radarGroup.getLong(),currentLocation.getLong(),0.0,0.0) / 1000.0; // metres to km
        double bearing = Common.bearing(radarGroup.getLat(),radarGroup.getLong()
                ,currentLocation.getLat(),currentLocation.getLong());
        Radar defaultRadar = radarGroup.getDefaultRadar(getContext());

        // Distance as a fraction of the radar width, scaled to the view width
        distance /= defaultRadar.getRadarWidth();
        distance = distance * getWidth();

        // Bearing runs clockwise from north, so sin gives the east offset and cos the north
        // offset. Example: 50 km on a radar width of 200 in an 800 px view gives 200 px, and a
        // bearing of 90 gives x 200, y 0.
        double x = ((Math.sin(Math.toRadians(bearing))) * distance);
        double y = ((Math.cos(Math.toRadians(bearing))) * distance);

        View marker  = findViewById(R.id.marker);
        marker.setVisibility(VISIBLE);
        x = Math.min(getWidth(), (x + ((double) getWidth())/2) - marker.getWidth()/2.0);
        // Screen y grows downward, so the north offset is subtracted from the centre, and half the
        // marker size is taken off so its middle lands on the point. Math.min caps only the right
        // and bottom edges.
        y = Math.min(getHeight(), ((double) getHeight())/2 - y - marker.getHeight()/2.0);

        // Parent layout must be a FrameLayout for this to work.
        FrameLayout.LayoutParams params = (LayoutParams) marker.getLayoutParams();
        params.setMargins((int)x, (int)y, 0, 0);
        marker.setLayoutParams(params);

        Animation pulse = AnimationUtils.loadAnimation(getContext(), R.anim.pulse_location);
        Animation pulse_background = AnimationUtils.loadAnimation(getContext(), R.anim.pulse_location_background);
        findViewById(R.id.marker_background).startAnimation(pulse_background);
        findViewById(R.id.marker_circle).startAnimation(pulse);
    }

    public void hideMarker(){
        findViewById(R.id.marker).setVisibility(INVISIBLE);
    }

    /**
     * Loads the map layers and the frames off the UI thread. The returned value is always null;
     * the outcome is left in the view's fields.
     */
    public class LoadRadarTask extends AsyncTask<Radar, Integer, RadarImages> {
        protected RadarImages doInBackground(Radar... radars) {
            try {

                // When all three layers are cached, they are merged into one background and
                // published at once so the map shows before any frame. Otherwise they are
                // downloaded and only topography is merged in; locations stays separate and
                // addImage lays it over each frame.
                if(loadBackgroundCache()){
                    background = overlay(background, topography);
                    background = overlay(background, locations);
                    publishProgress();
                }else{
                    loadBackgroundImage(getContext());
                    background = overlay(background, topography);
                }

                loadImages(getContext(),this);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // onProgressUpdate runs on the UI thread, where the ImageView may be touched.
            imageView.setImageBitmap(background);
        }

        /**
         * No frame at all means the radar could not be reached.
         */
        protected void onPostExecute(RadarImages result) {
            // AsyncTask calls onCancelled instead of this for a cancelled task, so a load that was
            // replaced by another never reports failure.
            if (images.isEmpty() && radarLoadListener != null) {
                radarLoadListener.onRadarFailed(REASON_OFFLINE);
            }
        }
    }

    private boolean loadBackgroundCache(){
        // These paths match the filesDir + "/" + name paths that loadImageToFile writes.
        locations = loadBitmap("/" + radar.getBackgroundID() + ".locations.png");
        background = loadBitmap("/" + radar.getBackgroundID() + ".background.png");
        topography = loadBitmap("/" + radar.getBackgroundID() + ".topography.png");

        // Any missing or undecodable layer sends the caller down the download path, which fetches
        // all three again.
        if(locations == null || background == null || topography == null){
            return false;
        }
        return true;
    }

    public Bitmap loadBitmap(String name){
        File file = new File(getContext().getFilesDir() + name);
        if(file.exists()){
            return BitmapFactory.decodeFile(file.getPath());
        }else{
            return null;
        }
    }

    public int getNumberOfImages(String html){
        int numberOfImages;
        if(radar.isNationalRadar()){
            // The national page carries the count at its second "nImages = " marker, other pages
            // at the first. Only the single character after the marker is parsed, so "nImages = 6"
            // gives 6.
            numberOfImages = Integer.parseInt(html.split("nImages = ")[2].substring(0,1));
        }else{
            numberOfImages = Integer.parseInt(html.split("nImages = ")[1].substring(0,1));
        }
        return numberOfImages;
    }

    public String[] getNationalRadarImages(String html){
        // Returns null for a non-national radar, which loadImages reads as having no satellite
        // backgrounds.
        String[] pieces = html.split("theSatImageNames");
        int numberOfImages = getNumberOfImages(html);
        String[] imagesToLoadNational = null;
        if(radar.isNationalRadar()){
            imagesToLoadNational = new String[numberOfImages];
            for(int i=0; i < imagesToLoadNational.length;i++){
                // pieces[0] is the text before the first marker and pieces[1] follows its first
                // occurrence, so names begin at pieces[2]. Each name is the text inside the first
                // pair of double quotes.
                imagesToLoadNational[i] = pieces[i+2].split("\"")[1];
                // Removing the prefix leaves a name relative to the base URL that loadImages
                // passes to loadImageToFile.
                imagesToLoadNational[i] = imagesToLoadNational[i].replace("/gms/","");
            }
        }
        return imagesToLoadNational;
    }

    public String[] getRadarImages(String html){
        String[] pieces = html.split("theImageNames");
        int numberOfImages = getNumberOfImages(html);
        String[] imagesToLoad = new String[numberOfImages];
        for(int i=0; i < imagesToLoad.length;i++){
            imagesToLoad[i] = pieces[i+2].split("\"")[1];
            // As with the national names, the prefix is removed so the name joins getDirectory's
            // URL and also serves as the cache file name.
            imagesToLoad[i] = imagesToLoad[i].replace("/radar/","");
        }
        return imagesToLoad;
    }

    public String getDirectory(){
        return "http://www.bom.gov.au/radar/";
    }
}
