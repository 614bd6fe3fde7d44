/*
 * Plain data holder for one friend row, filled by DatabaseHelper.getAllFriends.
 */
package com.cybevia.utils;

public final class Friend {

  public String uniqueId;
  public String name;
  public String picUrl;

  public Friend() {

  }
}
