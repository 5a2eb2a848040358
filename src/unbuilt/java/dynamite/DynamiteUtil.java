/*
 * Static helpers for copying streams, debug logging under a length-capped tag, a MurmurHash3 mix
 * step, testing input sources, and closing a resource while attaching close failures to an earlier
 * exception. getDynamiteClassLoader lazily finds or starts a "GmsDynamite" thread in a
 * "dynamiteLoader" group under the main thread's group, then takes that thread's context class
 * loader. loaderThread and dynamiteClassLoader are shared static caches filled by that method.
 */
package dynamite;

import app.calendar.LockHelper;

import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class DynamiteUtil
{
    /**
     * Public and static; if it is already set, getDynamiteClassLoader skips the thread-group
     * search.
     */
    public static Thread loaderThread = null;
    /**
     * Copies everything from one stream to another.
     *
     * @param in source stream
     * @param out destination stream
     * @param closeInStream whether the source stream is closed afterwards
     * @throws IOException
     */
    public static void copyStream(
            final InputStream in,
            final OutputStream out,
            final boolean closeInStream)
        throws IOException
    {
        try
        {
            // A null stream fails here with NullPointerException before any read.
            in.getClass();
            out.getClass();
            final byte[] buf = new byte[4096];
            // Copies until read returns -1. out is neither flushed nor closed, so the caller keeps
            // ownership of it.
            for(int read;(read = in.read(buf)) != -1;)
                out.write(buf,0,read);
        }
        finally
        {
            // Runs even when copying throws, so the source is closed on failure too when
            // requested.
            if(closeInStream)
                in.close();
        }
    }


    public static void logIfLoggable(
            final Object name,
            final String requestType,
            final String place)
    {
        final String fullTag = DynamiteUtil.makeLogTag(requestType);
        if(Log.isLoggable(fullTag,Log.DEBUG))
        {
            // place is a format string with name as its single argument; it is formatted only when
            // debug logging is enabled for the tag.
            Log.d(fullTag,String.format(place,name));

        }
    }


    public static ClassLoader dynamiteClassLoader = null;


    public static boolean hasSource(
            final MotionEvent event,
            final int source)
    {
        // All bits of source must be present; for example, 0x1002 matches only if both 0x1000 and
        // 0x0002 are set.
        return (event.getSource() & source) == source;
    }


    public static String makeLogTag(final String requestType)
    {
        // Below API level 26, tags are cut to 23 characters
        if(Build.VERSION.SDK_INT < 26)
        {
            String result = "TRuntime.".concat(requestType);
            // For "DownloadScheduler" the tag "TRuntime.DownloadScheduler" is 26 characters, so it
            // is cut to "TRuntime.DownloadSchedu".
            if(result.length() > 23)
                result = result.substring(0,23);
            return result;
        }
        return "TRuntime.".concat(requestType);
    }


    // MurmurHash3 32-bit block mix
    public static int mixHash(
            int x)
    {
        // Multiplications wrap modulo 2^32, which the mix relies on; the rotation is 15 bits.
        x *= 0xcc9e2d51;
        x = Integer.rotateLeft(x,15);
        x *= 0x1b873593;
        return x;
    }


    public static final void closeQuietly(
            final Closeable running,
            final Throwable exception)
    {
        // A null resource makes this a no-op.
        if(running == null)
            return;
        try
        {
            // With no earlier exception, a close failure propagates. With one, the close failure
            // is added to it as suppressed and nothing is thrown, leaving the caller to throw the
            // original.
            if(exception == null)
                running.close();
            else
            {
                try
                {
                    running.close();
                }
                catch(final Throwable releaseException)
                {
                    LockHelper.addSuppressedException(
                            exception,
                            releaseException);
                }
            }
        }
        catch(final Throwable fatalException)
        {
            // Rethrows the failure unchanged, checked or not, even though no throws clause is
            // declared.
            throw DynamiteUtil.<RuntimeException>sneakyThrow(fatalException);
        }
    }


    public void reset()
    {

    }


    /**
     * Synchronized on the class so concurrent callers run the lookup one at a time.
     */
    public static synchronized ClassLoader getDynamiteClassLoader()
    {
        if(dynamiteClassLoader == null)
        {
            Thread thread = loaderThread;
            // Find or start the "GmsDynamite" thread and use its context class loader
            if(thread == null)
            {
                final Looper looper = Looper.getMainLooper();
                final Thread mainLooperThread = looper.getThread();
                final ThreadGroup mainThreadGroup = mainLooperThread.getThreadGroup();
                if(mainThreadGroup != null)
                {
                    synchronized(Void.class)
                    {
                        try
                        {
                            // activeGroupCount is only an estimate; enumerate drops groups that do
                            // not fit, and unused slots stay null, hence the null checks below.
                            final int activeGroupCount = mainThreadGroup.activeGroupCount();
                            final ThreadGroup[] threadGroups = new ThreadGroup[activeGroupCount];
                            mainThreadGroup.enumerate(threadGroups);
                            ThreadGroup dynamiteThreadGroup = null;
                            for(final ThreadGroup tg : threadGroups)
                                if(tg != null && "dynamiteLoader".equals(tg.getName()))
                                {
                                    dynamiteThreadGroup = tg;
                                    break;
                                }
                            if(dynamiteThreadGroup == null)
                                dynamiteThreadGroup = new ThreadGroup(mainThreadGroup,"dynamiteLoader");
                            final int count = dynamiteThreadGroup.activeCount();
                            final Thread[] ts = new Thread[count];
                            dynamiteThreadGroup.enumerate(ts);
                            for(final Thread t : ts)
                                if(t != null && "GmsDynamite".equals(t.getName()))
                                {
                                    thread = t;
                                    break;
                                }
                            if(thread == null)
                            {
                                // The context class loader is cleared before the thread starts.
                                thread = new DynamiteLoaderThread(dynamiteThreadGroup);
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        }
                        catch(final SecurityException e)
                        {
                            // A SecurityException is swallowed, which leaves thread null in that
                            // case.
                            e.getMessage();
                        }
                    }
                }
                // Cached even when null, so later calls skip the search and return a null loader.
                loaderThread = thread;
            }

            ClassLoader loader = null;
            if(thread != null)
            {
                synchronized(thread)
                {
                    try
                    {
                        // Reads through the static field, which was set to the same thread just
                        // above or earlier.
                        loader = loaderThread.getContextClassLoader();
                    }
                    catch(final SecurityException ex)
                    {
                        ex.getMessage();
                    }
                }
            }
            // A null loader leaves the cache empty, so the next call asks the cached thread again.
            dynamiteClassLoader = loader;
        }
        return dynamiteClassLoader;
    }


    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            final Throwable thrown)
        throws T
    {
        // The cast is erased, so whatever Throwable was passed is thrown as-is.
        throw (T)thrown;
    }

}
