/*
 * Stand-in for ShareSDK (cn.sharesdk), the social share service, which no registry serves: only the
 * members this project calls. No account or server is reached; OnekeyShare.show() hands the text to
 * the system share chooser.
 */
package cn.sharesdk.framework;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		String text;
		String imagePath;
		String imageUrl;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
