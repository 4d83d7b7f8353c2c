/*
 * Draws the puzzle, times the game and turns drags into found words. A Handler ticks the seconds
 * once a second from construction until RemoveHandler. ACTION_DOWN starts a selection, MOVE and UP
 * snap its end to a straight line, and UP compares its letters with the word list. When every word
 * is found, finishGame stops the timer and hands the score to MainActivity. Cells are square and
 * sized from the view width alone.
 */
package com.telvevo.wordsearcheng;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The game screen: the letter grid fills the width, with the elapsed time and the words to find
 * below it. The player drags over a word to find it.
 */
public class GameView extends View {
	private final MainActivity activity;
	private final char[][] matrix;
	private final int rows;
	private final int cols;
	private final ArrayList<String> words;
	/**
	 * Once its size reaches words.size(), the game ends.
	 */
	private final ArrayList<String> foundWords = new ArrayList<String>();
	/**
	 * Each found word as { startRow, startCol, endRow, endCol, color }.
	 */
	private final ArrayList<int[]> foundLines = new ArrayList<int[]>();
	/**
	 * The cells being dragged over as { startRow, startCol, endRow, endCol }, or null.
	 */
	private int[] selection;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler();
	private int seconds = 0;
	/**
	 * Reposts itself after each run, so it repeats every second until removed. Each tick redraws
	 * the view so the clock advances on screen.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds++;
			invalidate();
			handler.postDelayed(this, 1000);
		}
	};

	public GameView(MainActivity activity, char[][] matrix, int rows, int cols,
			ArrayList<String> words) {
		super(activity);
		this.activity = activity;
		this.matrix = matrix;
		this.rows = rows;
		this.cols = cols;
		this.words = words;
		activity.keepScreenOn();
		// The timer starts when the view is built, not when it is shown.
		handler.postDelayed(tick, 1000);
	}

	public void RemoveHandler() {
		handler.removeCallbacks(tick);
	}

	private float cellSize() {
		// The height is ignored and rows use the same size. For example, 1080 px / 10 columns
		// gives 108 px per cell.
		return (float) getWidth() / cols;
	}

	private String getTime() {
		// For example, 125 seconds gives "2:05".
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		canvas.drawColor(Color.WHITE);
		// Round caps and a stroke of 0.8 cell give pill-shaped highlights. They are drawn before
		// the letters so the text stays on top.
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(cell * 0.8f);
		for (int[] line : foundLines) {
			paint.setColor(line[4]);
			drawLine(canvas, line, cell);
		}
		if (selection != null) {
			paint.setColor(Color.argb(100, 128, 128, 128));
			drawLine(canvas, selection, cell);
		}
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(cell * 0.6f);
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				canvas.drawText(String.valueOf(matrix[row][col]), (col + 0.5f)
						* cell, (row + 0.7f) * cell, paint);
			}
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(cell * 0.45f);
		// The text block starts one cell below the last grid row.
		float top = (rows + 1) * cell;
		canvas.drawText(activity.getString(R.string.time) + ": " + getTime(),
				cell * 0.2f, top, paint);
		// Two columns of words; found ones are struck through and dimmed.
		for (int i = 0; i < words.size(); i++) {
			boolean found = foundWords.contains(words.get(i));
			paint.setColor(found ? Color.LTGRAY : Color.BLACK);
			paint.setStrikeThruText(found);
			canvas.drawText(words.get(i), (i % 2 == 0 ? 0.2f : cols / 2f) * cell,
					top + (i / 2 + 1) * cell * 0.8f, paint);
		}
		paint.setStrikeThruText(false);
	}

	private void drawLine(Canvas canvas, int[] line, float cell) {
		// Columns become x and rows become y, and the +0.5 puts each end at a cell's centre.
		canvas.drawLine((line[1] + 0.5f) * cell, (line[0] + 0.5f) * cell,
				(line[3] + 0.5f) * cell, (line[2] + 0.5f) * cell, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cell = cellSize();
		// Clamping maps a touch outside the grid to the nearest edge cell, so the selection never
		// indexes past the matrix.
		int row = Math.min(rows - 1, Math.max(0, (int) (event.getY() / cell)));
		int col = Math.min(cols - 1, Math.max(0, (int) (event.getX() / cell)));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A press below the grid, on the word list, starts no selection, and the later MOVE
			// and UP events then do nothing.
			if (event.getY() < rows * cell)
				selection = new int[] { row, col, row, col };
			break;
		case MotionEvent.ACTION_MOVE:
			if (selection != null)
				keepInLine(row, col);
			break;
		case MotionEvent.ACTION_UP:
			if (selection != null) {
				keepInLine(row, col);
				checkSelection();
				selection = null;
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Ends the selection at the straight line from its first cell (across, down or diagonal)
	 * that is nearest to the touched cell.
	 */
	private void keepInLine(int row, int col) {
		int dRow = row - selection[0];
		int dCol = col - selection[1];
		// Row distance more than twice the column distance snaps the line to vertical. For
		// example, from (2,2) to (7,4), 5 > 4 gives an end at (7,2). From (2,2) to (5,4), neither
		// test holds, so the line becomes a diagonal of length min(3,2) = 2, ending at (4,4).
		// Every case stays inside the grid because the end never goes past the touched cell.
		if (Math.abs(dRow) > 2 * Math.abs(dCol)) {
			dCol = 0;
		} else if (Math.abs(dCol) > 2 * Math.abs(dRow)) {
			dRow = 0;
		} else {
			int length = Math.min(Math.abs(dRow), Math.abs(dCol));
			dRow = Integer.signum(dRow) * length;
			dCol = Integer.signum(dCol) * length;
		}
		selection[2] = selection[0] + dRow;
		selection[3] = selection[1] + dCol;
	}

	/**
	 * A selection that spells a listed word not yet found, either way, marks it found.
	 */
	private void checkSelection() {
		// Each step is -1, 0 or 1 because keepInLine made the line straight. The length counts
		// both ends, so a tap on one cell reads one letter.
		int stepRow = Integer.signum(selection[2] - selection[0]);
		int stepCol = Integer.signum(selection[3] - selection[1]);
		int length = Math.max(Math.abs(selection[2] - selection[0]),
				Math.abs(selection[3] - selection[1])) + 1;
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < length; i++)
			letters.append(matrix[selection[0] + stepRow * i][selection[1] + stepCol * i]);
		String forwards = letters.toString();
		// reverse() changes the builder in place, which is why forwards is taken first.
		String backwards = letters.reverse().toString();
		for (String word : words) {
			// Only the first unfound word that matches is marked. A selection that spells nothing
			// is dropped with no feedback.
			if (!foundWords.contains(word)
					&& (word.equals(forwards) || word.equals(backwards))) {
				foundWords.add(word);
				foundLines.add(new int[] { selection[0], selection[1], selection[2],
						selection[3], MainActivity.GetRandomColor() });
				if (foundWords.size() == words.size())
					finishGame();
				return;
			}
		}
	}

	private void finishGame() {
		RemoveHandler();
		// Score: 100 points a word, plus a time bonus of 300 less the seconds taken (never below
		// 0), so a faster game scores higher.
		int point = words.size() * 100 + Math.max(0, 300 - seconds);
		// For example, 8 words in 65 seconds gives 800 + 235 = 1035, sent with the time text
		// "1:05".
		activity.SubmitScore(point, getTime());
	}
}
