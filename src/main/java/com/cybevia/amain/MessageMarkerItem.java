/*
 * A map pin for one message, holding its ids, position and read status, plus an icon and a kind
 * code derived once in the constructor. The clustering library reads the position through
 * getPosition, and MessageClusterRenderer chooses the pin text from the kind.
 */
package com.cybevia.amain;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.cybevia.R;

public final class MessageMarkerItem implements ClusterItem {
   public String recipientId;
   public String messageId;
   public LatLng position;
   public String readStatus;
   public String sender;
   com.google.android.gms.maps.model.BitmapDescriptor icon;
   public int kind;

   public MessageMarkerItem() {
   }

   /**
    * The branches run in order and the first match wins. Own messages give 10 or 11, and other
    * senders give 20 or 21 unless the sender contains the excluded substring. The two special
    * sender ids give 90 to 93. A read status other than "0" or "1", or an excluded sender that is
    * neither special id, leaves kind 0 and icon null. A null sender or status throws.
    */
   public MessageMarkerItem(String messageId, String sender, String recipientId, String readStatus, LatLng position, String myId) {
      this.messageId = messageId;
      this.sender = sender;
      this.recipientId = recipientId;
      this.readStatus = readStatus;
      this.position = position;
      if(sender.equals(myId) && this.readStatus.equals("0")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sentunread);
         this.kind = 10;
      } else if(sender.equals(myId) && this.readStatus.equals("1")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sentread);
         this.kind = 11;
      } else if(!sender.equals(myId) && this.readStatus.equals("0") && !sender.contains("Lisa")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedunread);
         this.kind = 20;
      } else if(!sender.equals(myId) && this.readStatus.equals("1") && !sender.contains("Lisa")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedread);
         this.kind = 21;
      } else if(sender.equalsIgnoreCase("fromLisaM0") && this.readStatus.equals("0")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedunread);
         this.kind = 90;
      } else if(sender.equalsIgnoreCase("fromLisaM0") && this.readStatus.equals("1")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedread);
         this.kind = 91;
      } else if(sender.equalsIgnoreCase("fromLisaM1") && this.readStatus.equals("0")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedunread);
         this.kind = 92;
      } else if(sender.equalsIgnoreCase("fromLisaM1") && this.readStatus.equals("1")) {
         this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedread);
         this.kind = 93;
      }

   }

   public final LatLng getPosition() {
      return this.position;
   }

   /**
    * Parses decimal strings into a new LatLng. A non-numeric value throws NumberFormatException
    * and a null value throws NullPointerException; in both cases the old position stays.
    */
   public final void setPosition(String lat, String lng) {
      double latitude = Double.parseDouble(lat);
      double longitude = Double.parseDouble(lng);
      this.position = new LatLng(latitude, longitude);
   }
}
