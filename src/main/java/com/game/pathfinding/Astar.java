/*
 * Finds a route on a rectangular cost grid by repeatedly expanding the open cell with the lowest F
 * = G + H. G sums cell costs along the father chain, and H is the Manhattan distance to the
 * destination. init stores the grid and allocates the per-cell arrays once. logic resets the
 * search window, seeds the start's four neighbours, and hands the cheapest one to search, which
 * expands at most SEARCH_COUNT cells. The result is kept only as a father direction per cell, read
 * by getMoveDirection and getFather, so each logic call overwrites the previous route.
 */
package com.game.pathfinding;

import java.lang.reflect.Array;

public class Astar {
    /**
     * Caps the loop in search: on the 21st pass it returns, so at most 20 cells are expanded there
     * besides the start, and the destination may not be reached.
     */
    private static final int SEARCH_COUNT = 20;
    /**
     * Per-cell step cost, row-major: cell (x, y) is at y * mapWidth + x. It only adds to G;
     * isBlock never reads it.
     */
    private byte[] mapData;
    /**
     * Half-open window [mapStartX, mapEndX) x [mapStartY, mapEndY) that logic resets and that both
     * lowest-F scans cover; cells outside it keep whatever values they had before.
     */
    private short mapStartX;
    private short mapStartY;
    private short mapEndX;
    private short mapEndY;
    private short mapWidth;
    private short mapHeight;
    /**
     * Start cell of the last logic call; getMoveDirection and getFather stop there.
     */
    private short sx;
    private short sy;
    private short ex;
    private short ey;
    /**
     * Counts of open and closed marks; search stops once openListLength reaches 0.
     */
    private short openListLength;
    private short closeListLength;
    // per cell: [0] open flag, [1] G, [2] H, [3] F, [4] direction from the father node
    private short[][][] openList;
    /**
     * Closed cells, indexed [y][x]. isBlock treats them like cells off the grid, so a closed cell
     * is never reopened or re-parented.
     */
    private boolean[][] closeList;

    public Astar() {
    }

    /**
     * Drops both arrays, so init must run again before the next logic call.
     */
    public void dispose() {
        this.openList = null;
        this.closeList = null;
    }

    public void init(byte[] mapData, short mapStartX, short mapStartY, short mapEndX, short mapEndY, short mapWidth, short mapHeight) {
        this.mapData = mapData;
        this.mapStartX = mapStartX;
        this.mapStartY = mapStartY;
        this.mapEndX = mapEndX;
        this.mapEndY = mapEndY;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        // Arrays are indexed [y][x], so the row count comes first; they are allocated only here
        // and reused by every logic call.
        this.openList = (short[][][])Array.newInstance(Short.TYPE, new int[]{mapHeight, mapWidth, 5});
        this.closeList = (boolean[][])Array.newInstance(Boolean.TYPE, new int[]{mapHeight, mapWidth});
    }

    private void addInCloseList(int x, int y) {
        this.closeList[y][x] = true;
        ++this.closeListLength;
    }

    private void addInOpenList(int x, int y) {
        this.openList[y][x][0] = 1;
        ++this.openListLength;
    }

    private void removeFromOpenList(int x, int y) {
        this.openList[y][x][0] = 0;
        --this.openListLength;
    }

    private boolean isBlock(int x, int y) {
        // Blocked means outside the full mapWidth x mapHeight grid or already closed; a cell's
        // cost never blocks it.
        return x < 0 || x >= this.mapWidth || y < 0 || y >= this.mapHeight || this.closeList[y][x];
    }

    private void setFather(int x, int y, short direction) {
        this.openList[y][x][4] = direction;
    }

    /**
     * Direction codes tell where the father lies: 1 at y-1, 2 at y+1, 3 at x-1, 4 at x+1. Code 0
     * means no father, so G is just the cell's own cost. Otherwise G is the father's G plus this
     * cell's cost, e.g. father G 5 and cost 2 give 7.
     */
    private int getG(int x, int y) {
        int m = y * this.mapWidth + x;
        switch(this.openList[y][x][4]) {
            case 1:
                return this.openList[y - 1][x][1] + this.mapData[m];
            case 2:
                return this.openList[y + 1][x][1] + this.mapData[m];
            case 3:
                return this.openList[y][x - 1][1] + this.mapData[m];
            case 4:
                return this.openList[y][x + 1][1] + this.mapData[m];
            default:
                return this.mapData[m];
        }
    }

    private int getH(int startx, int starty, int endx, int endy) {
        return Math.abs(startx - endx) + Math.abs(starty - endy);
    }

    /**
     * Fills G, H and F for a cell whose father is already set; e.g. G 7 at (3, 2) with the end at
     * (6, 4) gives H 3 + 2 = 5 and F 12. All three values are narrowed to short.
     */
    private void getGHF(int startx, int starty, int endx, int endy) {
        this.openList[starty][startx][1] = (short)this.getG(startx, starty);
        this.openList[starty][startx][2] = (short)this.getH(startx, starty, endx, endy);
        this.openList[starty][startx][3] = (short)(this.openList[starty][startx][1] + this.openList[starty][startx][2]);
    }

    /**
     * Relaxes one neighbour of the expanded cell: direction 1 looks at y+1, 2 at y-1, 3 at x+1, 4
     * at x-1. The same code is stored as the neighbour's father direction, pointing back to the
     * expanded cell.
     */
    private void checkBlock(int mainx, int mainy, int direction) {
        int x = mainx;
        int y = mainy;
        switch(direction) {
            case 1:
                y = mainy + 1;
                break;
            case 2:
                y = mainy - 1;
                break;
            case 3:
                x = mainx + 1;
                break;
            case 4:
                x = mainx - 1;
        }

        if (!this.isBlock(x, y)) {
            // Unseen cell: open it and take the expanded cell as its father.
            if (this.openList[y][x][0] == 0) {
                this.addInOpenList(x, y);
                this.setFather(x, y, (short)direction);
                this.getGHF(x, y, this.ex, this.ey);
            } else if (1 == this.openList[y][x][0]) {
                int m = y * this.mapWidth + x;
                // Already open: re-parent only when going through the expanded cell gives a
                // strictly lower G.
                if (this.openList[mainy][mainx][1] + this.mapData[m] < this.openList[y][x][1]) {
                    this.setFather(x, y, (short)direction);
                    this.getGHF(x, y, this.ex, this.ey);
                }
            }

        }
    }

    /**
     * Same neighbour step as checkBlock, but used only for the start. After the reset its
     * neighbours are all unopened, so no G comparison is needed.
     */
    private void addNode(int mainx, int mainy, int direction) {
        int x = mainx;
        int y = mainy;
        switch(direction) {
            case 1:
                y = mainy + 1;
                break;
            case 2:
                y = mainy - 1;
                break;
            case 3:
                x = mainx + 1;
                break;
            case 4:
                x = mainx - 1;
        }

        if (!this.isBlock(x, y)) {
            this.addInOpenList(x, y);
            this.setFather(x, y, (short)direction);
            this.getGHF(x, y, this.ex, this.ey);
        }
    }

    private void search(int mainx, int mainy, int endx, int endy) {
        int x = mainx;
        int y = mainy;
        int n = 0;

        while (true) {
            ++n;
            // Checked before expanding, so reaching the end, an empty open list or the step cap
            // all leave the current fathers in place for callers to read.
            if ((x == endx && y == endy) || this.openListLength == 0 || n > SEARCH_COUNT) {
                return;
            }

            this.removeFromOpenList(x, y);
            this.addInCloseList(x, y);
            this.checkBlock(x, y, 3);
            this.checkBlock(x, y, 4);
            this.checkBlock(x, y, 1);
            this.checkBlock(x, y, 2);
            // Only open cells with F below 255 can be chosen, and because the test is strict, ties
            // keep the first cell in row-major order. If none qualifies, x and y keep their
            // previous values.
            short min = 255;

            for(int i = this.mapStartY; i < this.mapEndY; ++i) {
                for(int j = this.mapStartX; j < this.mapEndX; ++j) {
                    if (1 == this.openList[i][j][0] && min > this.openList[i][j][3]) {
                        min = this.openList[i][j][3];
                        x = j;
                        y = i;
                    }
                }
            }
        }
    }

    /**
     * Runs one search from start to destination; the route is read afterwards through the stored
     * father directions.
     */
    public void logic(short startX, short startY, short destinationX, short destinationY) {
        this.sx = startX;
        this.sy = startY;
        this.ex = destinationX;
        this.ey = destinationY;
        this.closeListLength = 0;
        this.openListLength = 0;

        // Resets every cell in the window: G becomes the cell's own cost, H the Manhattan distance
        // to the destination, F their sum, and the father direction 0.
        for(int i = this.mapStartY; i < this.mapEndY; ++i) {
            for(int j = this.mapStartX; j < this.mapEndX; ++j) {
                this.closeList[i][j] = false;
                this.openList[i][j][0] = 0;
                this.openList[i][j][1] = (short)this.mapData[i * this.mapWidth + j];
                this.openList[i][j][2] = (short)(Math.abs(i - destinationY) + Math.abs(j - destinationX));
                this.openList[i][j][3] = (short)(this.openList[i][j][1] + this.openList[i][j][2]);
                this.openList[i][j][4] = 0;
            }
        }

        // The start is opened so the counter balances the removal below. Its unblocked neighbours
        // are seeded before it is closed.
        this.addInOpenList(startX, startY);
        this.addNode(startX, startY, 3);
        this.addNode(startX, startY, 4);
        this.addNode(startX, startY, 1);
        this.addNode(startX, startY, 2);
        this.removeFromOpenList(startX, startY);
        this.addInCloseList(startX, startY);
        // Same lowest-F pick as in search; if no open cell has F under 255, search begins at (0,
        // startY).
        short min = 255;
        int x = 0;
        int y = startY;

        for(int i = this.mapStartY; i < this.mapEndY; ++i) {
            for(int j = this.mapStartX; j < this.mapEndX; ++j) {
                if (1 == this.openList[i][j][0] && min > this.openList[i][j][3]) {
                    min = this.openList[i][j][3];
                    y = i;
                    x = j;
                }
            }
        }

        this.search(x, y, destinationX, destinationY);
    }

    /**
     * Returns the step from this cell toward its father: 0 toward y-1, 1 toward y+1, 2 toward x-1,
     * 3 toward x+1. These equal Calculator's DIR_UP through DIR_RIGHT values. Gives -1 at the
     * start and for a cell without a father.
     */
    public byte getMoveDirection(int x, int y) {
        if (x == this.sx && y == this.sy) {
            return -1;
        } else {
            switch(this.openList[y][x][4]) {
                case 1:
                    return 0;
                case 2:
                    return 1;
                case 3:
                    return 2;
                case 4:
                    return 3;
                default:
                    return -1;
            }
        }
    }

    /**
     * Walks the father chain recursively from (x, y) back to the start, stopping early at a cell
     * with no father. It returns nothing, and its recursion depth equals the chain length.
     */
    public void getFather(int x, int y) {
        if (x != this.sx || y != this.sy) {
            switch(this.openList[y][x][4]) {
                case 1:
                    this.getFather(x, y - 1);
                    break;
                case 2:
                    this.getFather(x, y + 1);
                    break;
                case 3:
                    this.getFather(x - 1, y);
                    break;
                case 4:
                    this.getFather(x + 1, y);
                    break;
            }

        }
    }
}
