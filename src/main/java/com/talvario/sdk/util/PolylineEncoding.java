/*
 * Converts between LatLng lists and compact strings. encode rounds each coordinate to five decimal
 * places and writes the change from the previous point as a zigzag-signed, variable-length run of
 * 5-bit chunks mapped to printable characters. decode reverses those steps and accumulates the
 * deltas back into absolute coordinates.
 */
package com.talvario.sdk.util;

import com.talvario.sdk.types.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility for decoding/encoding paths in Google's Encoded Polyline Algorithm format.
 */
public class PolylineEncoding
{
    public static List<LatLng> decode(final String encodedPath)
    {
        final int len = encodedPath.length();
        final List<LatLng> path = new ArrayList<>( len / 2 );
        int lat = 0;
        int lng = 0;

        // Each iteration reads one latitude delta and then one longitude delta; a truncated string
        // makes charAt throw StringIndexOutOfBoundsException.
        for (int i = 0; i < len; )
        {
            // Starting result at 1 and subtracting 0x40, one more than the 63 offset, makes each
            // continuation chunk's 0x20 flag cancel the -1 of the next chunk. For a single
            // character '@', b is 0 and result is 1, which is odd, so the delta is ~0 = -1.
            int result = 1;
            int shift = 0;
            int b;
            do
            {
                b = encodedPath.charAt(i++) - 0x40;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            result = 1;
            shift = 0;
            do
            {
                b = encodedPath.charAt(i++) - 0x40;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            path.add( new LatLng( lat * 1e-5, lng * 1e-5 ) );
        }

        return path;
    }

    public static String encode(final List<LatLng> path)
    {
        // Starting from zero makes the first point's delta equal to its absolute value.
        long lastLat = 0;
        long lastLng = 0;

        final StringBuffer result = new StringBuffer();

        for (final LatLng point : path)
        {
            long lat = Math.round(point.lat * 1e5);
            long lng = Math.round(point.lng * 1e5);

            long dLat = lat - lastLat;
            long dLng = lng - lastLng;

            encode(dLat, result);
            encode(dLng, result);

            lastLat = lat;
            lastLng = lng;
        }
        return result.toString();
    }

   private static void encode(long v, StringBuffer result)
   {
      // Zigzag step: 1 becomes 2 and is written as 'A' (2+63), while -1 becomes ~(-2) = 1 and is
      // written as '@'.
      v = v < 0 ? ~(v << 1) : v << 1;
      while (v >= 0x20) {
         result.append(Character.toChars((int) ((0x20 | (v & 0x1f)) + 0x3f)));
         v >>= 5;
      }
      result.append(Character.toChars((int) (v + 0x3f)));
   }

   public static String encode(LatLng[] path)
   {
      return encode(Arrays.asList(path));
   }
}
