package util;

import E4.j_2;
import E4.k_2;
import E4.l_2;
import E4.m_2;
import E4.w_2;

import J.n_2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.TypedValue;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import n.N0_2;

import s0.K_2;
import s0.M_2;

import X7.d_2;

public abstract class CompatUtils
{
    /**
     * Accepts only radixes within 2 to 36, the same bounds as Character.MIN_RADIX and
     * Character.MAX_RADIX. Anything else throws IllegalArgumentException.
     */
    public static void checkRadix(int k)
    {
        if (!new U7.c_2(2, 36).c(k))
            throw new IllegalArgumentException("radix " + k + " was not in valid range " + new U7.c_2(2, 36));
    }


    /**
     * A null argument is a no-op. An IOException from close is swallowed, but runtime exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
            }
        }
    }


    public static boolean copyRawResource(File outFile, Resources res, int srcResId)
    {
        // Stays null if openRawResource throws. closeQuietly accepts null, and the exception still
        // propagates to the caller.
        InputStream is = null;
        try
        {
            is = res.openRawResource(srcResId);
            return copyStreamToFile(outFile, is);
        }
        finally
        {
            closeQuietly(is);
        }
    }


    public static boolean copyStreamToFile(File outFile, InputStream inputStream)
    {
        // Disk writes are allowed on this thread only for the copy. The finally block restores the
        // previous policy even on failure.
        StrictMode.ThreadPolicy prev = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try
        {
            try
            {
                // Opened with append false, so an existing file is truncated before writing.
                out = new FileOutputStream(outFile, false);

                byte[] buffer = new byte[1024];
                int c;
                // read returns -1 only at end of stream, and only the c bytes just read are
                // written. For example, 2500 bytes arrive as 1024, 1024 and 452.
                while ((c = inputStream.read(buffer)) != -1)
                {
                    out.write(buffer, 0, c);
                }

                return true;
            }
            catch (IOException e)
            {
                // Any IOException yields false. The partly written file is left on disk.
                e.getMessage();

                return false;
            }
        }
        finally
        {
            closeQuietly(out);
            StrictMode.setThreadPolicy(prev);
        }
    }


    /**
     * Keys are grouped by provided key plus the multiInstance flag. A key without that flag may
     * have only one provider, and a dependency cycle throws m_2.
     */
    public static void validateGraph(ArrayList node)
    {
        HashMap prerequisites = new HashMap(node.size());

        // Map every provided key to the graph nodes of the components providing it
        for (Object item : node)
        {
            E4.c_2 descriptor = (E4.c_2) item;
            j_2 graphNode = new j_2(descriptor);
            for (w_2 key : (Set<w_2>) descriptor.b)
            {
                boolean multiInstance = descriptor.e != 0;
                k_2 nodeKey = new k_2(key, multiInstance);
                if (!prerequisites.containsKey(nodeKey))
                {
                    prerequisites.put(nodeKey, new HashSet());
                }

                Set set = (Set) prerequisites.get(nodeKey);
                // Checked before adding, so the second provider of a single-instance key is the
                // one that throws.
                if (!set.isEmpty() && !multiInstance)
                {
                    throw new IllegalArgumentException("Multiple components provide " + key + ".");
                }

                set.add(graphNode);
            }
        }

        // Link each node with the nodes providing its direct dependencies
        for (Object value : prerequisites.values())
        {
            for (j_2 graphNode : (Set<j_2>) value)
            {
                for (l_2 input : (Set<l_2>) graphNode.a.c)
                {
                    // Only inputs with c == 0 create edges. Other inputs play no part in cycle
                    // detection.
                    if (input.c == 0)
                    {
                        boolean multiInstance = input.b == 2;
                        Set providers = (Set) prerequisites.get(new k_2(input.a, multiInstance));
                        if (providers == null)
                        {
                            // A dependency that nothing provides is skipped here, not reported.
                            continue;
                        }

                        for (j_2 provider : (Set<j_2>) providers)
                        {
                            // graphNode.b holds the providers of graphNode, and provider.c holds
                            // the nodes depending on it. A node with empty c has no remaining
                            // dependents.
                            graphNode.b.add(provider);
                            provider.c.add(graphNode);
                        }
                    }
                }
            }
        }

        // A component providing several keys is one node object in several sets, and the HashSet
        // keeps it once.
        HashSet allNodes = new HashSet();
        for (Object value : prerequisites.values())
        {
            allNodes.addAll((Set) value);
        }

        HashSet roots = new HashSet();
        for (Object item : allNodes)
        {
            j_2 graphNode = (j_2) item;
            if (graphNode.c.isEmpty())
            {
                roots.add(graphNode);
            }
        }

        // Remove nodes without incoming edges until none are left
        int processed = 0;
        // Repeatedly removing nodes with no dependents leaves only nodes on or tied to a cycle.
        while (!roots.isEmpty())
        {
            j_2 root = (j_2) roots.iterator().next();
            roots.remove(root);
            ++processed;
            for (j_2 next : (Set<j_2>) root.b)
            {
                next.c.remove(root);
                if (next.c.isEmpty())
                {
                    roots.add(next);
                }
            }
        }

        // Every node removed means the graph has no cycle.
        if (processed == node.size())
        {
            return;
        }

        // Some nodes are left over, so the graph has a cycle
        ArrayList cycle = new ArrayList();
        for (Object item : allNodes)
        {
            j_2 graphNode = (j_2) item;
            // Only left-over nodes that still have both dependents and providers are reported in
            // the cycle.
            if (!graphNode.c.isEmpty() && !graphNode.b.isEmpty())
            {
                cycle.add(graphNode.a);
            }
        }

        throw new m_2(cycle);
    }


    /**
     * Converts density-independent pixels to pixels, taking into account device-specific density.
     *
     * @param dimension value in dp
     * @return pixels
     */
    public static int dpToPx(int dimension)
    {
        // Uses system display metrics, not a context's, and the cast truncates. For example, 10 dp
        // at density 2.625 is 26.25, which gives 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dimension, Resources.getSystem().getDisplayMetrics());
    }

    public static Drawable getDrawable(Context context, int resId)
    {
        return N0_2.d().f(context, resId);
    }


    public static String getNavigatorName(Class navigatorClass)
    {
        // Names are cached per class in M_2.b, so the annotation is read only on the first lookup.
        LinkedHashMap stringLinkedHashMap = M_2.b;
        String name = (String) stringLinkedHashMap.get(navigatorClass);
        if (name == null)
        {
            K_2 annotation = (K_2) navigatorClass.getAnnotation(K_2.class);
            if (annotation != null)
            {
                name = annotation.value();
            }
            else
            {
                name = null;
            }

            // A missing or empty name throws and is never cached.
            if (name == null || name.length() <= 0)
            {
                String message = "No @Navigator.Name annotation found for " + navigatorClass.getSimpleName();
                throw new IllegalArgumentException(message.toString());
            }

            stringLinkedHashMap.put(navigatorClass, name);
        }

        return name;
    }


    public static File createFontTempFile(Context context)
    {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null)
        {
            return null;
        }
        // Pid and tid in the prefix keep concurrent threads and processes from colliding, for
        // example ".font1234-5678-0".
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i)
        {
            File file = new File(cacheDir, prefix + i);
            try
            {
                // createNewFile returns false when the name already exists, so the next suffix is
                // tried.
                if (file.createNewFile())
                {
                    return file;
                }
            }
            catch (IOException ignore)
            {
                continue;
            }
        }
        // Null when all 100 names are taken or fail with IOException.
        return null;
    }


    public static MappedByteBuffer loadMappedFont(Context context, Uri fontUri)
    {
        ContentResolver contentResolver = context.getContentResolver();
        // Try-with-resources closes the descriptor and the stream. A mapping stays valid after its
        // channel is closed.
        try (ParcelFileDescriptor parcelFileDescriptor = n_2.a(contentResolver, fontUri, "r", null))
        {
            if (parcelFileDescriptor == null)
            {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor()))
            {
                FileChannel fileChannel = fis.getChannel();
                return fileChannel.map(
                        FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            }
        }
        catch (IOException e)
        {
            // Any IOException, including from map, yields null rather than propagating.
            return null;
        }
    }


    /**
     * Ensures that {@code index} specifies a valid <i>element</i> in an array, list or string of size
     * {@code size}. An element index may range from zero, inclusive, to {@code size}, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size  the size of that array, list or string
     * @throws IndexOutOfBoundsException if {@code index} is negative or is not less than {@code size}
     * @throws IllegalArgumentException  if {@code size} is negative and {@code index} is not
     */
    public static void checkElementIndex(int index, int size)
    {
        if (index < 0 || index >= size)
        {
            String desc;
            // A negative index is reported before a negative size. Index 3 with size 3 fails
            // because the upper bound is exclusive.
            if (index >= 0)
            {
                if (size >= 0)
                {
                    desc = d_2.i("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
                }
                else
                {
                    throw new IllegalArgumentException(B.k_2.a(size, "negative size: "));
                }
            }
            else
            {
                desc = d_2.i("%s (%s) must not be negative", "index", Integer.valueOf(index));
            }
            throw new IndexOutOfBoundsException(desc);
        }
    }

    /**
     * Ensures that {@code index} specifies a valid <i>position</i> in an array, list or string of
     * size {@code size}. A position index may range from zero to {@code size}, inclusive.
     *
     * @param index a user-supplied index identifying a position in an array, list or string
     * @param size  the size of that array, list or string
     * @throws IndexOutOfBoundsException if {@code index} is negative or is greater than {@code size}
     * @throws IllegalArgumentException  if {@code size} is negative and {@code index} is not
     */
    public static void checkPositionIndex(int index, int size)
    {
        // Unlike the element check, index == size is allowed. For size 3, positions 0 to 3 pass.
        if (index < 0 || index > size)
        {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    /**
     * Ensures that {@code start} and {@code end} specify a valid <i>positions</i> in an array, list
     * or string of size {@code size}, and are in order. A position index may range from zero to
     * {@code size}, inclusive.
     *
     * @param start a user-supplied index identifying a starting position in an array, list or string
     * @param end   a user-supplied index identifying a ending position in an array, list or string
     * @param size  the size of that array, list or string
     * @throws IndexOutOfBoundsException if either index is negative or is greater than {@code size},
     *                                   or if {@code end} is less than {@code start}
     * @throws IllegalArgumentException  if {@code size} is negative and {@code start} is not
     */
    public static void checkPositionIndexes(int start, int end, int size)
    {
        if (start < 0 || end < start || end > size)
        {
            String desc;
            // Start is reported first, then end, then ordering, so only the first problem appears
            // in the message.
            if (start < 0 || start > size)
            {
                desc = badPositionIndex(start, size, "start index");
            }
            else if (end < 0 || end > size)
            {
                desc = badPositionIndex(end, size, "end index");
            }
            else
            {
                // Reached only when both bounds are in range but reversed, for example start 4 and
                // end 2 with size 5.
                desc = d_2.i("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(desc);
        }
    }

    public static String badPositionIndex(int index, int size, String desc)
    {
        String message;
        if (index < 0)
        {
            message = d_2.i("%s (%s) must not be negative", desc, Integer.valueOf(index));
        }
        else
        {
            // A negative size with a non-negative index throws IllegalArgumentException instead of
            // returning a message.
            if (size >= 0)
            {
                return d_2.i("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
            }

            throw new IllegalArgumentException(B.k_2.a(size, "negative size: "));
        }

        return message;
    }

}
