/*
 * Grows an int array and a char array one slot at a time with Arrays.copyOf, filling each new last
 * slot, then prints the results.
 */
package com.selvidex.acp.basic;

import java.util.Arrays;

public class ArrayExpand {

    public static void main(String[] args) {
        int[] ary = new int[] {1,2,3};
        System.out.println(ary);
        ary = Arrays.copyOf(ary, ary.length+1);
        System.out.println(ary);
        ary[ary.length-1] = 4;
        System.out.println(Arrays.toString(ary));


        char[] chs = {'中','国'};
        chs = Arrays.copyOf(chs, chs.length+1);
        chs[chs.length-1] = '北';
        chs = Arrays.copyOf(chs, chs.length+1);
        chs[chs.length-1] = '京';
        // println(char[]) prints the characters themselves, while println on the int array prints
        // only its type and hash form.
        System.out.println(chs);
        System.out.println(ary);
    }

}
