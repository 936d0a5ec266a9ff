/*
 * Obtains a location fix from the system LocationManager and reports completion to a FixListener.
 * requestLocation first takes the newest last-known location among three providers and stores it
 * as a cached fix. If that fix is under 30 seconds old it stops at once. Otherwise it picks an
 * enabled provider and posts message 1002 to a LocationHandler on its own HandlerThread. Every
 * outcome, success or error, replaces the single fix that getFix returns, and stop() removes
 * updates, quits the thread and notifies the listener.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocationTracker
{
    /**
     * Latest outcome, either coordinates or an error-only fix; each new outcome overwrites it, and
     * it stays null until the first one.
     */
    private Fix fix;
    private FixListener listener;
    LocationManager locationManager;
    String provider = "";
    /**
     * Bound to this tracker at construction; it is the listener that stopUpdates removes.
     */
    final LocationListener locationListener = new LocationUpdateListener(this);
    /**
     * Non-null only while a background thread exists; stop() quits its looper and clears it, and
     * requestLocation creates a new one when it is null.
     */
    Handler handler;
    private static final SimpleDateFormat dateFormat;
    /**
     * Filled once in the static initializer; indexes are shared: the first Logger argument (1),
     * provider names (8, 9, 10), the system service name (4) and the date pattern (29).
     */
    private static final String[] strings;

    public LocationTracker(Context context)
    {
        locationManager = (LocationManager)context.getSystemService(strings[4]);
    }

    /**
     * A null location, or any exception while reading it, stores an error fix instead of
     * coordinates.
     */
    final void handleLocation(Location location, String provider, boolean cached) {
        if(location != null)
            try
            {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // Truncates to whole seconds, so the log prints the raw time and the rounded-down
                // one: 1234567 ms is shown once as 1234567 and once as 1234000.
                long secs = TimeUnit.MILLISECONDS.toSeconds(location.getTime());
                String cacheState = cached ? strings[19] : "";
                Logger.logInfo(strings[1], (new StringBuilder(strings[22])).append(provider).append(cacheState).append(strings[21]).append(formatTime(location.getTime())).append(strings[24]).append(formatTime(1000L * secs)).toString());
                fix = new Fix(lat, lng, location.getAltitude(), location.getBearing(), location.getAccuracy(), provider, secs, cached);
            }
            catch(Exception e)
            {
                Logger.logError(strings[1], (new StringBuilder(strings[20])).append(e.getMessage()).toString());
                setErrorMessage((new StringBuilder(strings[25])).append(e.getMessage()).toString());
            }
        else
            setErrorMessage(strings[23]);
    }

    // Always reports the location as not cached, whatever is passed in
    static void handleFreshLocation(LocationTracker tracker, Location location, String provider, boolean cached)
    {
        tracker.handleLocation(location, provider, false);
    }

    static String formatTime(long time)
    {
        return dateFormat.format(new Date(time));
    }

    /**
     * Removes pending handler messages before quitting the looper, so none of them run afterwards.
     * A second call skips the handler part because handler is null, but it notifies the listener
     * again.
     */
    final void stop()
    {
        Logger.logDebug(strings[1], strings[2]);
        stopUpdates();
        if(handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            try
            {
                handler.getLooper().quit();
            }
            catch(Exception e)
            {
                Logger.logError(strings[1], (new StringBuilder(strings[3])).append(e.getMessage()).toString());
            }
            handler = null;
        }
        if(listener != null)
            listener.onFinished();
        else
            Logger.logWarn(strings[1], strings[0]);
    }

    /**
     * Catches Throwable, so a failure in removeUpdates is only logged and stop() goes on to the
     * handler and listener.
     */
    final void stopUpdates()
    {
        try
        {
            if(locationListener != null)
                if(locationManager != null)
                    locationManager.removeUpdates(locationListener);
                else
                    Logger.logError(strings[1], strings[26]);
            else
                Logger.logError(strings[1], strings[28]);
        }
        catch(Throwable throwable)
        {
            Logger.logError(strings[1], (new StringBuilder(strings[27])).append(throwable.getMessage()).toString());
        }
    }

    public final void setListener(FixListener fixlistener)
    {
        listener = fixlistener;
    }

    /**
     * Replaces any earlier fix, including a good one, with an error-only fix.
     */
    public final void setErrorMessage(String errorMsg) {
        fix = new Fix(errorMsg);
    }

    /**
     * Checks the three providers in order and stops at the first enabled one. Returns false if the
     * manager is null or any check throws, and logs each exception kind with its own message.
     */
    public final boolean isAnyProviderEnabled() {
        boolean hasEnable = false;
        try
        {
            if(locationManager != null)
                hasEnable = locationManager.isProviderEnabled(strings[10]) || locationManager.isProviderEnabled(strings[9]) || locationManager.isProviderEnabled(strings[8]);
        }
        catch(SecurityException e)
        {
            Logger.logError(strings[1], strings[5]);
        }
        catch(IllegalArgumentException e)
        {
            Logger.logError(strings[1], strings[7]);
        }
        catch(Exception e)
        {
            Logger.logError(strings[1], strings[6]);
        }
        return hasEnable;
    }

    public final void requestLocation()
    {
        try
        {
            if(locationManager == null)
            {
                Logger.logError(strings[1], strings[16]);
                stop();
            } else
            {
                // All three are queried so the freshest can be chosen.
                Location location = locationManager.getLastKnownLocation(strings[10]);
                Location location1 = locationManager.getLastKnownLocation(strings[9]);
                Location location2 = locationManager.getLastKnownLocation(strings[8]);
                Logger.logDebug(strings[1], (new StringBuilder(strings[15])).append(location).toString());
                Logger.logDebug(strings[1], (new StringBuilder(strings[12])).append(location1).toString());
                Logger.logDebug(strings[1], (new StringBuilder(strings[18])).append(location2).toString());
                // A missing location counts as time 0, so it loses to any real one.
                long timeStamp = location == null ? 0L : location.getTime();
                long timeStamp1 = location1 == null ? 0L : location1.getTime();
                long timeStamp2 = location2 == null ? 0L : location2.getTime();
                // Picks the newest, and ties go to location2, then location1. Times 5, 5, 3 give
                // location1; 4, 2, 4 give location2. With all three null, location2 is chosen, it
                // is null, and the block is skipped.
                Location location3 = timeStamp > timeStamp1 ? (timeStamp <= timeStamp2 ? location2 : location) : (timeStamp1 <= timeStamp2 ? location2 : location1);
                if(location3 != null)
                {
                    // Stored as cached, so getFix returns it while a fresh location is awaited.
                    handleLocation(location3, location3.getProvider(), true);
                    long elapsed = System.currentTimeMillis() - location3.getTime();
                    // Example: a fix 12000 ms old ends the request here without starting any
                    // provider; one 45000 ms old falls through to a live request.
                    if(elapsed < 30000L)
                    {
                        Logger.logInfo(strings[1], (new StringBuilder(strings[13])).append(elapsed).toString());
                        stop();
                        return;
                    }
                }
                // Prefers strings[10], then strings[9]; strings[8] is never used for live updates.
                // With neither enabled, the request ends through stop().
                if(locationManager.isProviderEnabled(strings[10]))
                    provider = strings[10];
                else
                {
                    if(!locationManager.isProviderEnabled(strings[9]))
                    {
                        stop();
                        return;
                    }
                    provider = strings[9];
                }
                // Reuses the thread from an earlier call if it is still running.
                if(handler == null)
                {
                    HandlerThread thread = new HandlerThread(strings[11]);
                    thread.start();
                    handler = new LocationHandler(this, thread.getLooper());
                }
                // Returns right after posting, without waiting for a fresh location.
                handler.sendEmptyMessage(1002);
            }
        }
        catch(SecurityException e)
        {
            // A missing permission, or any other failure below, ends the request through stop()
            // and leaves the current fix as it was.
            Logger.logError(strings[1], strings[14]);
            stop();
        }
        catch(Exception e)
        {
            Logger.logError(strings[1], strings[17]);
            stop();
        }
    }

    public final Fix getFix()
    {
        return fix;
    }

    /**
     * strings must be filled before dateFormat is built, because the format pattern comes from
     * strings[29].
     */
    static
    {
        String data_enc[] = new String[30];
        for(int index = 0; index < data_enc.length; index++)
        {
            String o1 = "";
            char str1[] = o1.toCharArray();
            int index2 = 0;
            // Each char is XORed with a five-value repeating key
            do
            {
                int key;
                switch(index2 % 5) {
                    case 0:
                        key = 98;
                        break;

                    case 1:
                        key = 57;
                        break;

                    case 2:
                        key = 70;
                        break;

                    case 3:
                        key = 71;
                        break;

                    default:
                        key = 13;
                        break;
                }
                str1[index2] = (char)(key ^ str1[index2]);
                index2++;
            } while(index2 < str1.length);
            data_enc[index] = (new String(str1)).intern();
        }
        strings = data_enc;
        dateFormat = new SimpleDateFormat(strings[29], Locale.getDefault());
    }
}
