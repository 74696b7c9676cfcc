/*
 * Shows a borderless window with the logo image above a status label, made visible as soon as it
 * is constructed; updateStatus replaces the label's text.
 */
package org.norraro.jarRunner;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class Splash extends JWindow {

	private JLabel status;

	public Splash() {
		super();

		status = new JLabel("Starting GRINEdit...");
		JLabel imageLabel = new JLabel(new ImageIcon("logo.png"));
		status.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));

		Container main = getContentPane();
		main.setLayout(new BorderLayout());
		main.add(imageLabel, BorderLayout.CENTER);
		main.add(status, BorderLayout.SOUTH);

		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Each call overwrites the previous message.
	 */
	public void updateStatus(String message) {
		status.setText(message);
		status.repaint();
	}

}
