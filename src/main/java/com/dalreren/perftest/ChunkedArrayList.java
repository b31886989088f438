/*
 * Stores elements in a chain of fixed-size arrays, each one slot longer than head so its last slot
 * can hold the link to the next array. add appends to the newest array and links a fresh one when
 * it fills, and toString walks the chain from getHead.
 */
package com.dalreren.perftest;

import java.util.ArrayList;
import java.util.List;

public class ChunkedArrayList {

   //每个chunk可存放的元素个数，chunk最后一位用于指向下一个chunk
   public final int head;
   //元素总数
   public volatile int size;
   //第一个chunk
   public Object[] tail;
   //当前chunk
   public Object[] tailChunk;
   //当前chunk内已使用的位置数
   public int tailCount;

   public ChunkedArrayList(int head) {
      this.head = head;
   }

   public void add(Object v) {

      //第一个元素需要初始化第一个chunk
      if (size == 0) {
         // The extra slot at index head is kept for the link, so each chunk holds exactly head
         // elements.
         Object[] newChunk = new Object[head + 1];
         tail = newChunk;
         tailChunk = tail;
         newChunk[0] = v;
         tailCount = 1;

         size = 1;
      } else {

         // With head 3, the fourth add finds tailCount 3, stores the value at index 0 of a new
         // chunk and links that chunk from index 3 of the full one.
         if (tailCount == head) {
            //当前chunk已满，新建chunk并链接到当前chunk的最后一位
            Object[] newChunk = new Object[head + 1];
            newChunk[0] = v;
            tailChunk[head] = newChunk;
            tailChunk = newChunk;
            tailCount = 1;
            size++;
         } else {
            tailChunk[tailCount] = v;
            tailCount = tailCount + 1;
            size++;
         }
      }
   }


   @Override
   public String toString() {
      int head = this.head;
      int len = this.size;
      List list = new ArrayList<>(len + 1);
      Object[] tmp = getHead();

      // j indexes within the current chunk; when j+1 reaches head, tmp follows the link and j
      // becomes -1, so the loop increment brings it back to 0.
      for (int i = 0, j = 0; i < len; i++, j++) {
         list.add(tmp[j]);
         if (j + 1 == head) {
            tmp = (Object[]) tmp[head];
            j = -1;
         }
      }
      return list.toString();
   }

   public Object[] getHead() {
      return tail;
   }

   /**
    * 返回元素总数
    */
   public int getSize() {
      return size;
   }
}
