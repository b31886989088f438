/*
 * Sizes and flattens a container record into an int array: a three-int header of type, version and
 * child count, followed by each child's own array.
 */
package com.dalreren.perftest;

import java.util.Arrays;

/**
 * 容器盒子类，用于存储容器类型盒子的数据。
 */
public class ContainerBox {
    public final RecordHeader owner;
    public int version;

    public Record[] children;

    public ContainerBox(RecordHeader owner) {
        this.owner = owner;
    }

    /**
     * 计算所有子节点数据的长度。
     *
     * @return 子节点数据的长度。
     */
    public int payloadSize() {
        int playloadSize = 0;
        // Counts 3 * count + 8 ints for a type 4096 child and 7 for a type 4097 child, other types
        // adding nothing; e.g. children of type 4096 with count 2 and of type 4097 give 14 + 7 =
        // 21.
        for (Record child : children) {
            if (child.type == 4096) { // 长度取决于子元素计数
                ExtendedRecord record = (ExtendedRecord) child;
                playloadSize += 3 * record.count + 8;
            } else if(child.type == 4097) {
                playloadSize += 7;
            }
        }
        return playloadSize;
    }

    /**
     * 将容器类型盒子数据转换为整型数组。
     *
     * @param type 容器类型。
     * @return 容器类型盒子数据的整型数组。
     */
    public int[] encode(int type) {
        int[] buffer = new int[totalSize()];
        Arrays.fill(buffer, 0);
        buffer[0] = type;
        int offset = 1;

        buffer[offset++] = version;
        buffer[offset++] = children.length;

        for (Record child : children) {
            // Each child's array must fit the size payloadSize gave its type, or arraycopy throws.
            int[] bytes = child.toArray();
            System.arraycopy(bytes, 0, buffer, offset, bytes.length);
            offset += bytes.length;
        }

        return buffer;
    }

    /**
     * 计算容器类型盒子数据的总长度。
     *
     * @return 容器类型盒子数据的总长度。
     */
    public int totalSize() {
        return payloadSize() + 3;
    }
}
