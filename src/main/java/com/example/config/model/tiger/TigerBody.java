package com.example.config.model.tiger;

import java.io.Serializable;
import java.util.List;

/**
 * One spin of the slot game: the symbols on the reels (row by row), the winning lines, the coins
 * won and the balance after it, the free spins left and the prize pool.
 */
public class TigerBody implements Serializable {
    private List<String> results;
    private List<LuckyLine> luckyLines;
    private int totalAwards;
    private boolean bigAwards;
    private boolean bigWin;
    private int freeTimes;
    private List<Integer> freeSpinIndexes;
    private int coins;
    private Integer prizePool;
    private String freeToken;

    /** A winning line: its number (from 0) and the indexes of its symbols in results, separated by spaces. */
    public static class LuckyLine implements Serializable {
        private int lineNum;
        private String luckyElementsIndex;

        public int getLineNum() { return lineNum; }
        public void setLineNum(int v) { lineNum = v; }

        public String getLuckyElementsIndex() { return luckyElementsIndex; }
        public void setLuckyElementsIndex(String v) { luckyElementsIndex = v; }
    }

    public TigerBody() { }
    public List<String> getResults() { return results; }
    public void setResults(List<String> v) { results = v; }
    public List<LuckyLine> getLuckyLines() { return luckyLines; }
    public void setLuckyLines(List<LuckyLine> v) { luckyLines = v; }
    public int getTotalAwards() { return totalAwards; }
    public void setTotalAwards(int v) { totalAwards = v; }
    public boolean getBigAwards() { return bigAwards; }
    public void setBigAwards(boolean v) { bigAwards = v; }
    public boolean getBigWin() { return bigWin; }
    public void setBigWin(boolean v) { bigWin = v; }
    public int getFreeTimes() { return freeTimes; }
    public void setFreeTimes(int v) { freeTimes = v; }
    public List<Integer> getFreeSpinIndexes() { return freeSpinIndexes; }
    public void setFreeSpinIndexes(List<Integer> v) { freeSpinIndexes = v; }
    public int getCoins() { return coins; }
    public void setCoins(int v) { coins = v; }
    public Integer getPrizePool() { return prizePool; }
    public void setPrizePool(Integer v) { prizePool = v; }
    public String getFreeToken() { return freeToken; }
    public void setFreeToken(String v) { freeToken = v; }
}
