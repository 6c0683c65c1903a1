/*
 * Supplies a header map; LEGACY is an EmptyHeaders instance and DEFAULT a HeaderSet from an
 * unconfigured builder.
 */
package unnamed;

import java.util.Map;

public interface HeaderSource {
  @Deprecated
  HeaderSource LEGACY = new EmptyHeaders();
  HeaderSource DEFAULT = new HeaderSet.HeaderBuilder().build();

  Map<String, String> getHeaders();
}
