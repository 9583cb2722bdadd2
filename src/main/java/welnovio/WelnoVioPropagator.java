/*
 * Writes a span context into a carrier as one string through the setter: trace id header string, a
 * slash, the span id as an unsigned decimal, then ";o=1" when sampled or ";o=0" otherwise. Loading
 * the class first runs TraceRuntime.initialize.
 */
package welnovio;

import propagation.TextFormat;
import trace.SpanContext;
import trace.TraceRuntime;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

final class WelnoVioPropagator extends TextFormat {
  static final List<String> traceHeaders = Collections.singletonList("X-Cloud-Trace-Context");

  static {
    TraceRuntime.initialize();
  }

  @Override
  public final <C> void inject(SpanContext spanContext, C carrier, TextFormat.Setter<C> setter) {
    // Each null argument fails fast with a NullPointerException naming it.
    Preconditions.checkNotNull(spanContext, "spanContext");
    Preconditions.checkNotNull(setter, "setter");
    Preconditions.checkNotNull(carrier, "carrier");
    setter.set(
        carrier,
        spanContext.getTraceId().toHeaderString()
            + '/'
            + spanIdToDecimal(spanContext.getSpanId().getBytes())
            + ";o="
            + (spanContext.getTraceOptions().isSampled() ? "1" : "0"));
  }

  // Reads the 8 span id bytes as a long and renders it as an unsigned decimal number.
  private static String spanIdToDecimal(byte[] spanIdBytes) {
    // Exactly 8 bytes: a longer span id makes put throw, a shorter one leaves trailing zero bytes.
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.put(spanIdBytes);
    // getLong reads big-endian, the buffer default.
    long value = buffer.getLong(0);
    if (value == 0L) {
      return "0";
    } else if (value > 0L) {
      return Long.toString(value, 10);
    }
    // Negative longs are ids with the top bit set; their digits are built from the right.
    char[] digits = new char[64];
    // unsigned division by 10 for a value with the top bit set
    long quotient = (value >>> 1) / 5;
    long radix = 10;
    int pos = 63;
    // value minus quotient times ten is the last digit; e.g. value -1 (unsigned
    // 18446744073709551615) gives quotient 1844674407370955161 and digit 5.
    digits[63] = Character.forDigit((int) (value - quotient * radix), 10);
    // The quotient is now positive, so signed division yields the other digits; 64 slots exceed
    // the 20 an unsigned long needs.
    for (; quotient > 0L; quotient /= radix) {
      pos--;
      digits[pos] = Character.forDigit((int) (quotient % radix), 10);
    }
    // Only the filled tail, from pos to the end, is returned.
    return new String(digits, pos, 64 - pos);
  }
}
