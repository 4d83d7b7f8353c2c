/*
 * Builds a SIZE by SIZE grid of upper-case letters with words from a loaded list hidden in
 * straight lines in any of eight directions. loadWordList fills the word pool, and generate picks
 * words at random, places each with placeWord, then fills the empty cells. getMatrix and
 * GetFinishedList return the result of the last generate call, and both are null until generate
 * has run once. choosePuzzle only records the type it is given.
 */
package com.telvevo.wordsearchcore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Makes word search puzzles from a word list: a square letter grid and the words hidden in it.
 */
public class Model {
	public enum PuzzleType {
		WORDSEARCH
	}

	static final int SIZE = 10;
	static final int WORD_COUNT = 8;
	/**
	 * How many random start-and-direction draws placeWord makes before it gives up on a word.
	 */
	static final int TRIES_PER_WORD = 100;
	/**
	 * Row and column steps: across, down, both diagonals, and each of them backwards.
	 */
	static final int[][] DIRECTIONS = { { 0, 1 }, { 1, 0 }, { 1, 1 },
			{ -1, 1 }, { 0, -1 }, { -1, 0 }, { -1, -1 }, { 1, -1 } };
	/**
	 * Grows with every loadWordList call, so a second load adds to the earlier words, and
	 * duplicate lines stay as separate entries.
	 */
	private final ArrayList<String> wordList = new ArrayList<String>();
	private final Random rnd = new Random();
	private PuzzleType puzzleType;
	private char[][] matrix;
	private ArrayList<String> finishedList;

	/**
	 * Reads one word a line. Words are kept in upper case, as the grid's letters are.
	 */
	public void loadWordList(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming first means lines of only spaces are skipped. Locale.ENGLISH keeps the
				// upper-casing the same whatever the device locale is, so an i never becomes a
				// dotted capital.
				line = line.trim();
				if (line.length() > 0)
					wordList.add(line.toUpperCase(Locale.ENGLISH));
			}
		} finally {
			// Closing the reader also closes the caller's stream.
			reader.close();
		}
	}

	public void choosePuzzle(PuzzleType type) {
		puzzleType = type;
	}

	/**
	 * Places up to WORD_COUNT words, picked at random, in straight lines; a word may cross
	 * another only where their letters match. The other cells get random letters.
	 */
	public void generate() {
		char[][] grid = new char[SIZE][SIZE];
		ArrayList<String> placed = new ArrayList<String>();
		// Shuffling a copy leaves wordList's order alone and gives a different pick of words on
		// each call.
		ArrayList<String> candidates = new ArrayList<String>(wordList);
		Collections.shuffle(candidates, rnd);
		for (String word : candidates) {
			if (placed.size() == WORD_COUNT)
				break;
			// The contains check keeps a word listed twice from being hidden twice. A word that
			// fails placement is dropped, so a short or crowded list can give fewer than
			// WORD_COUNT words.
			if (!placed.contains(word) && placeWord(grid, word))
				placed.add(word);
		}
		for (int row = 0; row < SIZE; row++) {
			for (int col = 0; col < SIZE; col++) {
				// 0 marks a cell no word has written, because a new char array starts zeroed.
				if (grid[row][col] == 0)
					grid[row][col] = (char) ('A' + rnd.nextInt(26));
			}
		}
		// The fields are replaced only once the new grid is complete.
		matrix = grid;
		finishedList = placed;
	}

	/**
	 * Letters are written only after every cell on the path has passed the check, so a failed word
	 * leaves the grid untouched. For example, CAT (last = 2) drawn at column 8 going across ends
	 * at column 10, which is outside the grid, so another draw is tried. A word longer than SIZE
	 * can never fit.
	 */
	private boolean placeWord(char[][] grid, String word) {
		int last = word.length() - 1;
		for (int t = 0; t < TRIES_PER_WORD; t++) {
			int[] dir = DIRECTIONS[rnd.nextInt(DIRECTIONS.length)];
			int row = rnd.nextInt(SIZE);
			int col = rnd.nextInt(SIZE);
			int endRow = row + dir[0] * last;
			int endCol = col + dir[1] * last;
			if (endRow < 0 || endRow >= SIZE || endCol < 0 || endCol >= SIZE)
				continue;
			boolean fits = true;
			for (int i = 0; i <= last && fits; i++) {
				char cell = grid[row + dir[0] * i][col + dir[1] * i];
				// An empty cell, or a cell already holding the same letter, lets the word cross
				// another word there.
				fits = cell == 0 || cell == word.charAt(i);
			}
			if (fits) {
				for (int i = 0; i <= last; i++)
					grid[row + dir[0] * i][col + dir[1] * i] = word.charAt(i);
				return true;
			}
		}
		return false;
	}

	public char[][] getMatrix() {
		return matrix;
	}

	public ArrayList<String> GetFinishedList() {
		return finishedList;
	}
}
