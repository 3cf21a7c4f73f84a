// Stand-in for the host platform's ExtendedUserService: an in-memory user directory.
package com.torneno.ag;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtendedUserService {
  private final Map<String, String> displayNames = new ConcurrentHashMap<>();

  /**
   * The host's side: adds a user to the directory.
   */
  public void addUser(String uuid, String displayName) {
    displayNames.put(uuid, displayName);
  }

  /**
   * @return the names in the order of the uuids, null for an unknown uuid
   */
  public String[] getUserDisplayNamesByUuids(String[] uuids) {
    return Arrays.stream(uuids).map(uuid -> uuid == null ? null : displayNames.get(uuid)).toArray(String[]::new);
  }
}
